package segmentation;

import events.EpmEvent;

import g6.ChatMessage;
import g6.ValueSegment;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.Function;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Turns the device events that carry a value of one kind into segments of that kind: each such
 * event becomes the one-minute segment starting at its time, in the order of the events.
 */
public class SegmentProcessor<V, S extends ValueSegment<V>> {

    private final Function<EpmEvent, V> extractor;
    private final ChatMessage<V, S> factory;

    public SegmentProcessor(Function<EpmEvent, V> extractor, ChatMessage<V, S> factory) {
        this.extractor = extractor;
        this.factory = factory;
    }

    public List<S> process(List<? extends EpmEvent> events, DateTimeZone zone) {
        List<S> segments = new ArrayList<>();
        for (EpmEvent event : events) {
            V value = extractor.apply(event);
            if (value != null) {
                DateTime start = new DateTime(event.getTimestamp(), zone);
                segments.add(factory.create(start, start.plusMinutes(1), value));
            }
        }
        return segments;
    }
}
