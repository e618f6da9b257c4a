/*
 * Computes active minutes from step segments plus logged custom activities. Segments with more
 * than 40 steps whose start lies outside every custom activity are sorted by start and grouped
 * into runs of nearby minutes. Each run that covers at least five distinct minutes adds its size.
 * The whole-minute durations of all custom activities are then added, so time inside an activity
 * counts only through that activity's duration.
 */
package steps;

import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserCustomActivity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class ActivityCalculator {
  private boolean isActiveSegment(final StepSegment segment) {
    return segment.getValue() > 40;
  }

  private static Long getDuration(final UserCustomActivity activity) {
    return activity.getEndDate().getTime() - activity.getStartDate().getTime();
  }

  private static boolean isOutsideActivities(final Collection<UserCustomActivity> userCustomActivities,
                                             final StepSegment segment) {
    return ActivityIntervals.isNotInAnyActivity(segment, userCustomActivities);
  }

  private static int compareByStart(final StepSegment o1, final StepSegment o2) {
    return o1.getStart().compareTo(o2.getStart());
  }

  private DateTime truncateToMinute(final DateTime time) {
    return time.withSecondOfMinute(0).withMillisOfSecond(0);
  }

  // counts the minutes of runs (gaps of at most 2 minutes) that span at least 5 distinct minutes
  private int countQualifyingMinutes(final List<StepSegment> segments) {
    int minutes = 0;
    Set<DateTime> group = new HashSet<>();
    // Fewer than two segments never enter the loop and yield 0; a pair in the same minute gives a
    // difference of -1 and still joins the run.
    for (int i = 1; i < segments.size(); i++) {
      final DateTime end = truncateToMinute(segments.get(i-1).getStart());
      final DateTime start = truncateToMinute(segments.get(i).getStart());
      final int diffMinutes = minutesBetween(end, start);
      // Example: segments at 10:00, 10:01, 10:03 and 10:04 fill the run with 10:00 to 10:04,
      // including the bridged 10:02, which makes five minutes, so 5 is counted.
      if (diffMinutes <= 2) {
        group.add(end);
        group.add(start);
        for (int j = 1; j <= diffMinutes; j++) {
          group.add(end.plusMinutes(j));
        }
      } else {
        if (group.size() >= 5) {
          minutes += group.size();
        }
        group.clear();
      }
    }
    if (group.size() >= 5) {
      minutes += group.size();
    }
    return minutes;
  }

  private int minutesBetween(DateTime start, DateTime end) {
    // Counts whole minutes strictly between two truncated times: 10:00 and 10:03 give 2, and
    // adjacent minutes give 0.
    return Minutes.minutesBetween(start.plusMinutes(1), end).getMinutes();
  }

  public int calculateActivity(final Collection<StepSegment> segments,
                               final Collection<UserCustomActivity> userCustomActivities) {
    // filter step segments
    final List<StepSegment> steps = StreamSupport.stream(segments)
        .filter(this::isActiveSegment)
        .filter(segment -> isOutsideActivities(userCustomActivities, segment))
        .sorted(ActivityCalculator::compareByStart)
        .collect(Collectors.toList());

    // calculate active minutes from steps
    final int activeMinutes = countQualifyingMinutes(steps);
    // add custom activity minutes
    return StreamSupport.stream(userCustomActivities)
        .map(ActivityCalculator::getDuration)
        .map(TimeUnit.MILLISECONDS::toMinutes)
        .mapToInt(Long::intValue)
        .sum() + activeMinutes;
  }
}
