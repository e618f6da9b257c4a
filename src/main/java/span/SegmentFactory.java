package span;

import org.joda.time.DateTime;

/**
 * Makes a segment of one kind that covers the given start and end, as the merged result of other
 * segments (SleepSegmentMerger, SleepModule).
 */
public interface SegmentFactory<S> {

    S create(DateTime start, DateTime end);
}
