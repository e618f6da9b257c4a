package span;

import interval.TimeSpan;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * A span of time from a start to an end instant, as SleepStageCalculator builds its gaps and
 * excluded ranges.
 */
public final class TimeInterval implements TimeSpan {
    private final DateTime start;
    private final DateTime end;

    private TimeInterval(DateTime start, DateTime end) {
        this.start = start;
        this.end = end;
    }

    public static TimeInterval of(DateTime start, DateTime end) {
        return new TimeInterval(start, end);
    }

    @Override
    public DateTime getStart() {
        return start;
    }

    @Override
    public DateTime getEnd() {
        return end;
    }

    /** Whole minutes from start to end. */
    public int getMinutes() {
        return Minutes.minutesBetween(start, end).getMinutes();
    }
}
