package payload;

import events.EpmEvent;

import java.util.List;

/**
 * The data of a device sync file: the decoded device events, in the order the device sent them.
 */
public class SegmentPayload {

    private List<EpmEvent> events;

    public SegmentPayload() {
    }

    private SegmentPayload(List<EpmEvent> events) {
        this.events = events;
    }

    public static SegmentPayload of(List<EpmEvent> events) {
        return new SegmentPayload(events);
    }

    public List<EpmEvent> getEvents() {
        return events;
    }
}
