package interval;

import org.joda.time.DateTime;

/**
 * Something that lasts from a start to an end instant: a segment, a record, a session.
 */
public interface TimeSpan {
    DateTime getStart();

    DateTime getEnd();
}
