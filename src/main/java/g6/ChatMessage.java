package g6;

import org.joda.time.DateTime;

/**
 * Makes value segments of one kind: empty, with a value, or as a copy of another one moved to a
 * new start and end.
 */
public interface ChatMessage<V, S extends ValueSegment<V>> {

    S create(DateTime start, DateTime end);

    S create(DateTime start, DateTime end, V value);

    S create(DateTime start, DateTime end, S segment);

    S copy(S segment);
}
