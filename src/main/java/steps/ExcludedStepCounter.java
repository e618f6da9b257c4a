/*
 * Sums step segment values, dropping segments whose start falls inside an activity whose custom
 * activity has step counting turned off; activities that count steps drop nothing.
 */
package steps;

import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserCustomActivity;

import java.util.Collection;

import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ExcludedStepCounter {

  private boolean isSegmentExcluded(final Collection<UserCustomActivity> activities,
                                    final StepSegment segment) {
    // Returns true when the segment should be kept in the sum, as decided by
    // isInNonCountingInterval.
    return isInNonCountingInterval(segment.getStart(), activities);
  }

  private static boolean doesNotCountSteps(final UserCustomActivity activity) {
    return !activity.getCustomActivity().getCountSteps();
  }

  private static boolean containsTime(final DateTime time, final Interval interval) {
    return interval.contains(time);
  }

  // true when no activity that does not count steps contains the given time
  private boolean isInNonCountingInterval(final DateTime time,
                                          final Collection<UserCustomActivity> activities) {
    return !StreamSupport.stream(activities)
        .filter(ExcludedStepCounter::doesNotCountSteps)
        .map(ActivityIntervals::toInterval)
        .filter(interval -> containsTime(time, interval))
        .findFirst()
        .isPresent();
  }

  public int countSteps(final Collection<StepSegment> segments,
                        final Collection<UserCustomActivity> activities) {
    // Example: a non-counting activity from 10:00 to 10:30 and a counting one from 11:00 to 11:30,
    // with segments of 50 at 10:10, 70 at 11:10 and 30 at 12:00, give 70 + 30 = 100.
    return StreamSupport.stream(segments)
        .filter(segment -> isSegmentExcluded(activities, segment))
        .mapToInt(StepSegment::getValue)
        .sum();
  }
}
