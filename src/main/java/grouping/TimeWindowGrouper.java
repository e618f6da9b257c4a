package grouping;

import interval.TimeSpan;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.base.AbstractPartial;

/**
 * Groups spans whose end falls in a daily time window, keyed by the local date on which the window
 * ends. Spans ending outside every window are dropped. Groups come back in date order, and an
 * empty input gives an empty collection.
 */
public class TimeWindowGrouper<S extends TimeSpan> implements Grouper<S> {
    private final LocalTime start;
    private final LocalTime end;
    private final DateTimeZone zone;

    public TimeWindowGrouper(LocalTime startTime, LocalTime endTime, DateTimeZone zone) {
        start = startTime;
        end = endTime;
        this.zone = zone;
    }

    private boolean isNotAfter(AbstractPartial start, AbstractPartial end) {
        return !start.isAfter(end);
    }

    @Override
    public Collection<List<S>> group(List<S> slices) {
        Map<LocalDate, List<S>> factIntervals = new TreeMap<>();
        // the window wraps past midnight when it ends before it starts
        boolean overnight = end.isBefore(start);

        for (S fact : slices) {
            // Only the span's end, taken in the given zone, is tested. Its start plays no part.
            LocalDateTime endTime = fact.getEnd().withZone(zone).toLocalDateTime();
            // With a 22:00–06:00 window, an end at 23:30 on the 5th moves windowEnd to 06:00 on the 6th.
            // An end at 02:00 on the 6th moves windowStart to 22:00 on the 5th. Both are grouped under
            // the 6th.
            LocalDateTime windowStart = endTime.withFields(start);
            LocalDateTime windowEnd = endTime.withFields(end);

            // shift the window by a day so that it contains the fact's end
            if (overnight && endTime.toLocalTime().isBefore(start)) {
                windowStart = windowStart.minusDays(1);
            } else if (overnight && isNotAfter(end, endTime.toLocalTime())) {
                windowEnd = windowEnd.plusDays(1);
            }

            // facts are grouped by the date on which their window ends
            if (this.isNotAfter(windowStart, endTime) && this.isNotAfter(endTime, windowEnd)) {
                LocalDate date = windowEnd.toLocalDate();
                List<S> factLst = factIntervals.get(date);
                if (factLst == null) {
                    factLst = new LinkedList<>();
                    factIntervals.put(date, factLst);
                }
                factLst.add(fact);
            }
        }

        return factIntervals.values();
    }
}
