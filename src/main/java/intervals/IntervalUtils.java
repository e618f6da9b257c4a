package intervals;

import interval.TimeSpan;
import span.TimeInterval;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Operations on lists of time intervals for the sleep stage calculation.
 */
public final class IntervalUtils {
    private IntervalUtils() {
    }

    public static List<TimeInterval> asIntervals(List<? extends TimeSpan> spans) {
        List<TimeInterval> intervals = new ArrayList<>();
        for (TimeSpan span : spans) {
            intervals.add(TimeInterval.of(span.getStart(), span.getEnd()));
        }
        return intervals;
    }

    /** True when [start, end) shares some time with one of the intervals. */
    public static boolean overlapsAny(DateTime start, DateTime end, List<? extends TimeSpan> intervals) {
        for (TimeSpan interval : intervals) {
            if (start.isBefore(interval.getEnd()) && interval.getStart().isBefore(end)) {
                return true;
            }
        }
        return false;
    }

    /** Both lists together, sorted by start, with overlapping or touching intervals merged into one. */
    public static List<TimeInterval> union(List<? extends TimeSpan> first, List<? extends TimeSpan> second) {
        List<TimeInterval> all = asIntervals(first);
        all.addAll(asIntervals(second));
        Collections.sort(all, (a, b) -> a.getStart().compareTo(b.getStart()));
        List<TimeInterval> merged = new ArrayList<>();
        for (TimeInterval interval : all) {
            TimeInterval last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && !interval.getStart().isAfter(last.getEnd())) {
                if (interval.getEnd().isAfter(last.getEnd())) {
                    merged.set(merged.size() - 1, TimeInterval.of(last.getStart(), interval.getEnd()));
                }
            } else {
                merged.add(interval);
            }
        }
        return merged;
    }
}
