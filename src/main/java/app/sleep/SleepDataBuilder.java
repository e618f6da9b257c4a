/*
 * Turns raw idle, movement and step histories into a LeafData whose elements, modes and sleep
 * segments are each sorted by time. Idle modes come from sleep counts. Movement modes are the
 * parts of each movement history's span that no idle mode covers. Per-minute movement and step
 * counts become elements. The private helpers fill two shared mutable lists, and idle modes must
 * already be in the list before movement spans are clipped against them.
 */
package app.sleep;

import com.fenrolor.data.processor.models.LeafDataElement;
import com.fenrolor.data.processor.models.LeafDataMode;
import com.fenrolor.data.processor.models.LeafDataSegment;
import com.fenrolor.data.processor.models.LeafPosition;
import com.fenrolor.leaf.model.MovementsPerMinute;
import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount;
import com.fenrolor.leaf.model.TimedCount2;
import com.fenrolor.leaf.model.TimestampedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import leafdata.LeafData;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class SleepDataBuilder {

  public LeafData buildSleepData(List<TimedCount2> sleep, List<TimestampedList> movements, List<StepHistory> steps,
                                       Date from, Date to,
                                       LeafPosition position) {

    ArrayList<LeafDataElement> elements = new ArrayList<>();
    ArrayList<LeafDataMode> modes = new ArrayList<>();

    addIdleModes(modes, sleep);
    // Must follow addIdleModes: addMovementGaps clips only against IDLE modes already in the list,
    // so with no idle modes present each movement span would be added whole.
    addMovementModes(modes, movements);
    addMovementElements(elements, movements);
    addStepElements(elements, steps);

    // Runs before the sorting below, so the finder receives modes and elements in insertion order;
    // from and to set its sleep-hour window and position picks its thresholds.
    List<LeafDataSegment> sleepSegments =
        SleepSegmentFinder.findSleepSegments(modes, elements, from, to,position);

    // Sort elements on time
    Collections.sort(elements, (a, b) -> a.getTime().compareTo(b.getTime()));

    // Sort on startTime
    Collections.sort(modes, (a, b) -> a.getStart().compareTo(b.getStart()));

    // Sort on time
    Collections.sort(sleepSegments, (a, b) -> a.getStart().compareTo(b.getStart()));
    
    return LeafData.of(elements, modes, sleepSegments);
  }

  private void addIdleModes(List<LeafDataMode> idleModes, List<TimedCount2> sleepHistories) {
    idleModes.addAll(idleModesFrom(sleepHistories));
  }

  private void addMovementElements(List<LeafDataElement> movementElements, List<TimestampedList> movementHistories) {
    List<LeafDataElement> list = movementElementsFrom(movementHistories);
    movementElements.addAll(list);
  }

  private void addValidMode(LeafDataMode mode, List<LeafDataMode> addModes) {
    // A mode whose start equals its end is still added; only one whose start is strictly after its
    // end is dropped.
    if (mode.getStart().getMillis() > mode.getEnd().getMillis()) {
      // Not a valid LeafDataMode
      return;
    }
    addModes.add(mode);
  }

  private void addMovementModes(List<LeafDataMode> movementModes, List<TimestampedList> movementHistories) {
    for (TimestampedList movementHistory : movementHistories) {
      List<MovementsPerMinute> movementsPerMinutes = movementHistory.getItems();
      // A history without items adds no mode; otherwise the span runs from the history timestamp
      // to its latest item time.
      if (movementsPerMinutes == null || movementsPerMinutes.isEmpty()) {
        continue;
      }

      DateTime startTime = movementHistory.getTime();
      // The end starts at the history time, so if every item precedes it the result is a
      // zero-length mode at that instant.
      BaseDateTime endTime = movementHistory.getTime();

      // Find latest time of movement
      for (MovementsPerMinute movement : movementsPerMinutes) {
        BaseDateTime time = movement.getTime();
        if (time.getMillis() > endTime.getMillis()) {
          endTime = time;
        }
      }

      LeafDataMode movementMode = LeafDataMode.create(new DateTime(startTime), new DateTime(endTime), LeafDataMode.Type.MOVEMENT);
      addMovementGaps(movementModes, movementMode);
    }
  }

  private void addStepElements(List<LeafDataElement> stepElements, List<StepHistory> stepHistories) {
    for (StepHistory stepHistory : stepHistories) {
      List<TimedCount> stepsPerMinutes = stepHistory.getCounts();

      if (stepsPerMinutes == null || stepsPerMinutes.isEmpty()) {
        continue;
      }
      // Each per-minute step count becomes one STEP element; histories with null or empty counts
      // add nothing.
      for (TimedCount step : stepsPerMinutes) {
        LeafDataElement element = LeafDataElement.create(step.getTime(), LeafDataElement.Type.STEP, step.getCount());
        stepElements.add(element);
      }
    }
  }

  private List<LeafDataMode> idleModesFrom(List<TimedCount2> sleepHistories) {
    List<LeafDataMode> list = new ArrayList<>();

    for (TimedCount2 sleepHistory : sleepHistories) {
      // Negative counts are skipped and a count is read as minutes, so a record at 23:00 with 90
      // becomes an IDLE mode from 23:00 to 00:30, and 0 gives a zero-length mode.
      if(sleepHistory.getCount() < 0) {
        continue;
      }
      list.add(LeafDataMode.create(sleepHistory.getTime(), sleepHistory.getTime().plusMinutes(sleepHistory.getCount()),
          LeafDataMode.Type.IDLE));
    }

    return list;
  }

  private List<LeafDataElement> movementElementsFrom(List<TimestampedList> movementHistories) {
    List<LeafDataElement> list = new ArrayList<>();

    for (TimestampedList movementHistory : movementHistories) {
      List<MovementsPerMinute> movementsPerMinutes = movementHistory.getItems();

      // Only a null list is skipped here; an empty one simply yields no elements.
      if (movementsPerMinutes == null) {
        continue;
      }

      for (MovementsPerMinute movement : movementsPerMinutes) {
        LeafDataElement element = LeafDataElement.create(movement.getTime(), LeafDataElement.Type.MOVEMENT, movement.getMovementCount());
        list.add(element);
      }
    }

    return list;
  }

  /**
   * Adds the MOVEMENT parts of mode that fall outside IDLE modes already in modes. For movement
   * 10:00-12:00 with idle 10:30-11:00 and 11:30-12:30, the first overlap takes the last branch,
   * adding 10:00-10:30 and moving the start to 11:00. The second moves the end to 11:30, and the
   * final step adds 11:00-11:30.
   */
  private void addMovementGaps(List<LeafDataMode> modes, LeafDataMode mode) {
    List<LeafDataMode> overlaps;
    long start = mode.getStart().getMillis();
    long end = mode.getEnd().getMillis();

    overlaps = new ArrayList<>();

    // An IDLE mode overlaps if it starts inside the span, ends inside it or covers it; one that
    // merely touches an end is excluded by the strict comparisons.
    for (LeafDataMode m : modes) {
      if(m.getType() != LeafDataMode.Type.IDLE) {
        //sleep modes only
        continue;
      }
      long mStart = m.getStart().getMillis();
      long mEnd = m.getEnd().getMillis();

      if (mStart >= start && mStart < end) {
        overlaps.add(m);
        continue;
      }

      if (mEnd > start && mEnd <= end) {
        overlaps.add(m);
        continue;
      }

      if(mStart <= start && mEnd >= end) {
        overlaps.add(m);
      }
    }

    // Sort overlaps on startTime
    Collections.sort(overlaps, (a, b) -> compareModesByStart(a, b));

    boolean addMode = true;

    for (LeafDataMode leafDataMode : overlaps) {
      // Times are truncated to whole seconds, so 10:00:00.700 and 10:00:00.200 compare equal, and
      // sub-second differences do not create tiny pieces.
      long roundModeStart = (mode.getStart().getMillis() / 1000) * 1000;
      long roundModeEnd = (mode.getEnd().getMillis() / 1000) * 1000;
      long roundOverlapStart = (leafDataMode.getStart().getMillis() / 1000) * 1000;
      long roundOverlapEnd = (leafDataMode.getEnd().getMillis() / 1000) * 1000;

      // If movementMode is within overlap
      if (roundModeStart >= roundOverlapStart &&
          roundModeStart <= roundOverlapEnd &&
          roundModeEnd >= roundOverlapStart &&
          roundModeEnd <= roundOverlapEnd) {
        addMode = false;
        break;
      }
      // next part of gap, move start to end of overlap mode
      else if (roundModeStart >= roundOverlapStart &&
          roundModeStart <= roundOverlapEnd) {
        mode = mode.withStart(leafDataMode.getEnd());
      }
      // end part of gap, move end to start of overlap mode
      else if (roundModeEnd >= roundOverlapStart &&
          roundModeEnd <= roundOverlapEnd) {
        mode = mode.withEnd(leafDataMode.getStart());
      }
      // overlap higher, so part of startTime until overlapStartTime should be added
      else {
        LeafDataMode addGap = LeafDataMode.create(mode.getStart(), leafDataMode.getStart(),
            LeafDataMode.Type.MOVEMENT);

        // Cut pieces go into modes at once; being MOVEMENT, they are skipped by the IDLE filter in
        // later calls.
        addValidMode(addGap, modes);

        mode = mode.withStart(leafDataMode.getEnd());
      }
    }

    // Skipped only when the whole span lies inside one idle mode; otherwise the remaining,
    // possibly clipped, tail is added.
    if (addMode) {
      LeafDataMode addGap = LeafDataMode.create(mode.getStart(), mode.getEnd(), LeafDataMode.Type.MOVEMENT);
      addValidMode(addGap, modes);
    }
  }

  private static int compareModesByStart(LeafDataMode a, LeafDataMode b) {
    return a.getStart().compareTo(b.getStart());
  }

}
