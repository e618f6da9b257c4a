package app.sleep;

import com.fenrolor.data.processor.models.LeafDataElement;
import com.fenrolor.data.processor.models.LeafDataMode;
import com.fenrolor.data.processor.models.LeafDataSegment;
import com.fenrolor.data.processor.models.LeafPosition;

import util.interval.Interval2;
import util.interval.IntervalQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTime;

/**
 * All state is static and reset on each call; findSleepSegments is synchronized so the helpers
 * only read the fields set by the current call.
 */
public class SleepSegmentFinder {
  /**
   * This class determines sleep segments from a number of raw activity counts.
   *
   * Sleep determination in this class is based on minute activity aggregation.
   */

  private static IntervalQuery<LeafDataMode.Type> modeIndex;
  /**
   * Per-minute movement counts keyed by time, so sub-map range queries replace linear scans.
   */
  private static TreeMap<Date, Integer> movementByTime;

  private static Integer sleepEndHour;
  private static Integer sleepStartHour;
  private static Integer sleepStartMinute;

  private static Integer quietThreshold, restlessThreshold, maxTotalActivity;
  private static Float activityThreshold;

  private static final Long MILLIS_PER_MINUTE = 60000L;

  public static synchronized List<LeafDataSegment> findSleepSegments(List<LeafDataMode> modes,
                                                                     List<LeafDataElement> elements, Date from, Date to,
                                                                     LeafPosition position)
  {

    if (modes == null || modes.size() == 0) {
      return new LinkedList<>();
    }

    // Set thresholds according to leaf position
    switch (position) {
      case CLIP_PANTS:
      default:
        quietThreshold = 7;
        activityThreshold = 1.5f;
        restlessThreshold = 20;
        maxTotalActivity = 130;
        break;
      case NECKLACE:
        quietThreshold = 7;
        activityThreshold = 2f;
        restlessThreshold = 20;
        maxTotalActivity = 180;
        break;
      case BRACELET_DOMINANT:
      case BRACELET:
        quietThreshold = 7;
        activityThreshold = 5f;
        restlessThreshold = 20;
        maxTotalActivity = 250;
        break;
    }

    // Without elements no sleep is detected, and only IDLE modes come back, as NON_TRACKING
    // segments.
    if (elements == null || elements.size() == 0) {
      return resolveSegments(new LinkedList<>(), modes, position);
    }

    modeIndex = new IntervalQuery<>();
    for (LeafDataMode mode : modes) {
      // Empty or inverted modes are left out of the index.
      if(mode.getStart().getMillis() >= mode.getEnd().getMillis()) {
        continue;
      }
      modeIndex.add(mode.getStart().getMillis(), mode.getEnd().getMillis(), mode.getType());
    }
    modeIndex.rebuild();

    // Create the movement by time treemap for faster access
    movementByTime = new TreeMap<>();
    for (LeafDataElement el : elements) {
      if (el.getType().equals(LeafDataElement.Type.MOVEMENT)) {
        // A later element with the same time overwrites the earlier value.
        movementByTime.put(el.getTime().toDate(), el.getValue());
      }
    }

    // Hours use the default time zone. Only the minute of from is kept; the window closes at the
    // start of the hour of to.
    Calendar rightNow = new GregorianCalendar();

    rightNow.setTime(from);
    sleepStartHour = rightNow.get(Calendar.HOUR_OF_DAY);
    sleepStartMinute = rightNow.get(Calendar.MINUTE);

    rightNow.setTime(to);
    sleepEndHour = rightNow.get(Calendar.HOUR_OF_DAY);

    // Candidate intervals from the mode index, queried with a one hour length
    Set<Interval2<LeafDataMode.Type>> longIdle =
        modeIndex.findMatching(MILLIS_PER_MINUTE * 60, LeafDataMode.Type.MOVEMENT);
    List<LeafDataSegment> resultSegments = new LinkedList<>();

    // For every period of idle that is interesting in a mode array
    Long currentTime = null;
    Long tribeSleepStartTime = null;
    Long tribeSleepEndTime = null;
    Interval2<LeafDataMode.Type> lastSegment = null;
    Iterator<Interval2<LeafDataMode.Type>> it = longIdle.iterator();

    while (true) {
      // Takes the next candidate when none is active or the cursor has passed its end.
      if (currentTime == null || lastSegment == null || currentTime >= lastSegment.getEnd()) {
        if (!it.hasNext()) {
          break;
        }
        lastSegment = it.next();
        // Start from here
        currentTime = lastSegment.getStart();
      }

      // Find the start of sleep within the current interval
      tribeSleepStartTime = null;
      // Steps one minute at a time; the first minute passing all four checks becomes the start of
      // sleep.
      for (; currentTime >= lastSegment.getStart() && currentTime <= lastSegment.getEnd();
          currentTime = currentTime + MILLIS_PER_MINUTE) {
        // First check whether we're within typical sleep hours
        if (!isWithinSleepHours(currentTime)) {
          continue;
        }
        // Next, check whether the current interval is present at this minute
        if (!hasModeAt(currentTime, lastSegment)) {
          continue;
        }
        // Next, check that the following hour has no period with too many active minutes
        if (!isSufficientlyQuiet(currentTime)) {
          continue;
        }
        // Finally, try to examine the movement data to check if it is quiet enough
        if (averageActivity(currentTime) <= activityThreshold) {
          // A start found at the very beginning of the candidate is moved 20 minutes earlier. The
          // end search then begins 30 minutes after the detected minute.
          if (currentTime == lastSegment.getStart()) {
            tribeSleepStartTime = currentTime - MILLIS_PER_MINUTE * 20L;
          } else {
            tribeSleepStartTime = currentTime;
          }
          currentTime = currentTime + MILLIS_PER_MINUTE * 30L;
          break;
        }
      }
      // If no start was found, the cursor is now past the candidate's end, so the loop moves on to
      // the next candidate.
      if (tribeSleepStartTime == null) {
        continue;
      }

      // Now check if the end of the present region may come sooner
      // Find the end time
      tribeSleepEndTime = null;
      // If the cursor leaves every mode before an end is found, no segment is recorded for this
      // start.
      for (; tribeSleepEndTime == null && modeIndex.valuesAt(currentTime).size() != 0;
          currentTime = currentTime + MILLIS_PER_MINUTE) {
        // Reaching the candidate's end closes the segment there, while high activity closes it 10
        // minutes back.
        if (currentTime >= lastSegment.getEnd()) {
          tribeSleepEndTime = currentTime;
        } else if (hasHighActivity(currentTime)) {
          // If there is high activity in 7 out of the last 10 minutes
          tribeSleepEndTime = currentTime - MILLIS_PER_MINUTE * 10L;
        }
      }

      if (tribeSleepEndTime != null) {
        LeafDataSegment s = LeafDataSegment.create(new DateTime(tribeSleepStartTime),
                                                   new DateTime(tribeSleepEndTime),
                                                   LeafDataSegment.Type.SLEEP, position);
        resultSegments.add(s);
      }
    }

    return resolveSegments(resultSegments, modes, position);
  }

  private static boolean hasModeAt(long time, Interval2<LeafDataMode.Type> check) {
    List<Interval2<LeafDataMode.Type>> matching;
    matching = modeIndex.findAt(time);
    return matching.contains(check);
  }

  /**
   * The window may wrap past midnight. With from at 22:30 and to at 07:15, 22:30 to 23:59 and 00:00
   * to 06:59 are inside, but 22:10 and 07:00 are not.
   */
  private static boolean isWithinSleepHours(Long cur) {
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(cur);
    int hr = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    return (sleepStartHour < sleepEndHour ? (hr < sleepEndHour && hr >= sleepStartHour)
        : (hr < sleepEndHour || hr >= sleepStartHour)) && (hr != sleepStartHour || min >= sleepStartMinute);
  }

  /**
   * Merges sleep segments with IDLE modes, which enter as NON_TRACKING. A NON_TRACKING interval
   * drops matches it contains and truncates partial ones, while a sleep segment is itself cropped
   * or split around them.
   */
  public static List<LeafDataSegment> resolveSegments(List<LeafDataSegment> sleepSegments,
                                                      List<LeafDataMode> modes, LeafPosition position) {
    List<LeafDataSegment> result = new LinkedList<>();
    Interval2<LeafDataSegment.Type> segment;

    IntervalQuery<LeafDataSegment.Type> query = new IntervalQuery<>();
    for (LeafDataSegment s : sleepSegments) {
      query.add(s.getStart().getMillis(), s.getEnd().getMillis(), s.getType());
    }
    for (LeafDataMode m : modes) {
      if (!m.getType().equals(LeafDataMode.Type.IDLE)) {
        continue;
      }
      query.add(m.getStart().getMillis(), m.getEnd().getMillis(), LeafDataSegment.Type.NON_TRACKING);
    }
    Set<Interval2<LeafDataSegment.Type>> removed = new HashSet<>();
    for (ListIterator<Interval2<LeafDataSegment.Type>> it = query.getIntervals().listIterator();
        it.hasNext(); ) {
      segment = it.next();

      if (removed.contains(segment)) {// Already processed
        continue;
      }
      List<Interval2<LeafDataSegment.Type>> matching = query.findOverlapping(segment);
      matching.remove(segment); // You always match yourself
      if (matching.size() == 0) { // If nothing else matches copy the interval right away
        LeafDataSegment s =
            LeafDataSegment.create(new DateTime(segment.getStart()), new DateTime(segment.getEnd()), segment.getData(),
                                   position);
        result.add(s);
        continue;
      }
      // Otherwise resolve
      for (Interval2<LeafDataSegment.Type> match : matching) {
        // If the current mode completely overlaps an existing mode
        if (segment.getStart() <= match.getStart() && match.getEnd() <= segment.getEnd()) {
          if (segment.getData().equals(LeafDataSegment.Type.NON_TRACKING)) {
            // Keep the outer mode
            removed.add(match);
          } else {
            // Split the current mode in two, keeping the outer part
            if (match.getEnd() < segment.getEnd()) {
              // Add a split mode to the interval list if there's anything to add
              Interval2<LeafDataSegment.Type> split =
                  new Interval2<>(match.getEnd(), segment.getEnd(), segment.getData());
              // The split is inserted after the current item, and previous() steps back so the
              // next call to next() returns it; it also joins the index.
              it.add(split); // Add the segment piece
              it.previous();
              query.addInterval(split);
            }
            // Crop the current segment
            segment.setEnd(Math.min(segment.getEnd(), match.getStart()));
            // Intervals were changed in place, so the index is rebuilt before further overlap
            // queries.
            query.setDirty(false);
            query.rebuild();
          }
        } else if (segment.getStart() <= match.getStart()
            && segment.getEnd() <= match.getEnd()) { // If the current mode overlaps with the start of an existing mode
          if (segment.getData().equals(LeafDataSegment.Type.NON_TRACKING)) {
            // Truncate the existing mode
            match.setStart(Math.max(match.getStart(), segment.getEnd()));
            query.setDirty(false);
            query.rebuild();
          } else {
            // Truncate the current segment
            segment.setEnd(Math.min(segment.getEnd(), match.getStart()));
            query.setDirty(false);
            query.rebuild();
          }
        } else // If the current mode overlaps with the end of an existing mode
        {
          if (segment.getData().equals(LeafDataSegment.Type.NON_TRACKING)) {
            // Truncate the existing mode
            match.setEnd(segment.getStart());
            query.setDirty(false);
            query.rebuild();
          } else {
            // Truncate the current segment
            segment.setStart(match.getEnd());
            query.setDirty(false);
            query.rebuild();
          }
          // Only the end-overlap case stops checking the remaining matches.
          break;
        }
      }
      if (segment != null) {
        result.add(
            LeafDataSegment.create(new DateTime(segment.getStart()), new DateTime(segment.getEnd()), segment.getData(),
                                   position));
      }
    }
    return result;
  }

  /**
   * Counts the nonzero minutes in the 10 minutes from startTime, start inclusive and end
   * exclusive.
   */
  private static long countActiveMinutes(long startTime) {
    long count = 0;
    NavigableMap<Date, Integer> inner =
        movementByTime.subMap(new Date(startTime), true, new Date(startTime + 10 * MILLIS_PER_MINUTE), false);
    for (int m : inner.values()) {
      if (m != 0) {
        count++;
      }
    }
    return count;
  }

  /**
   * Looks at the 10 minutes ending at startTime, inclusive. With CLIP_PANTS, seven minutes above
   * 20, or a total above 130, count as high.
   */
  private static boolean hasHighActivity(long startTime) {
    int high = 0;
    int total = 0;
    NavigableMap<Date, Integer> inner = movementByTime
        .subMap(new Date(startTime - 10 * MILLIS_PER_MINUTE), false, new Date(startTime), true);
    for (int m : inner.values()) {
      if (m > restlessThreshold) {
        high++;
      }
      total += m;
    }
    return high >= 7 || total > maxTotalActivity;
  }

  /**
   * Splits the next hour into six 10-minute blocks; any block with quietThreshold or more nonzero
   * minutes fails the check.
   */
  private static boolean isSufficientlyQuiet(long startTime) {
    for (long time = startTime; time < startTime + 60 * MILLIS_PER_MINUTE;
        time = time + 10 * MILLIS_PER_MINUTE) {
      if (countActiveMinutes(time) >= quietThreshold) {
        return false;
      }
    }
    return true;
  }

  /**
   * The division is always by 60, so missing minutes count as zero, and it is integer division: a
   * total of 119 gives 1. No data gives 0.
   */
  private static double averageActivity(long startTime) {
    int total = 0;
    NavigableMap<Date, Integer> inner =
        movementByTime.subMap(new Date(startTime), true, new Date(startTime + 60 * MILLIS_PER_MINUTE), false);
    if (inner == null || inner.size() == 0) {
      return 0;
    }
    for (int i : inner.values()) {
      total += i;
    }
    return total / 60;
  }

}
