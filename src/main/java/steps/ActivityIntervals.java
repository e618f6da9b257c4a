/*
 * Turns custom activities into Joda intervals built from their start and end millisecond times and
 * reports whether a step segment's start lies outside all of them; an empty activity collection
 * yields true.
 */
package steps;

import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserCustomActivity;

import java.util.Collection;

import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ActivityIntervals {
  public static boolean isNotInAnyActivity(final StepSegment segment,
                                            final Collection<UserCustomActivity> activities) {
    return !StreamSupport.stream(activities)
        .map(ActivityIntervals::toInterval)
        .filter(interval -> containsStart(segment, interval))
        .findFirst()
        .isPresent();
  }

  private static boolean containsStart(final StepSegment segment, final Interval interval) {
    // Joda intervals include their start instant and exclude their end, so a segment starting
    // exactly at an activity's end is outside that activity.
    return interval.contains(segment.getStart());
  }

  public static Interval toInterval(final UserCustomActivity activity) {
    final DateTime start = new DateTime(activity.getStartDate().getTime());
    final DateTime end = new DateTime(activity.getEndDate().getTime());
    return new Interval(start, end);
  }
}
