/*
 * Scores how well a recorded signal follows the breathing schedule. onSample drives a state
 * machine: samples inside the calibration window are collected until its end, the segment is then
 * calibrated, and later samples are sign-corrected and stored. Once a timestamp passes the
 * schedule's total duration, the stored samples are compared with the schedule timeline. Every
 * state change goes to a static subject shared by all instances. setSchedule and
 * setCalibrationSegment must both be called before the first sample.
 */
package app.calibration;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class Calibrator {
  private CalibrationSegment calibrationSegment;
  private BreathSchedule schedule;
  private Result2 result;

  private static Subject<LiveResult, LiveResult> liveResultSubject = PublishSubject.create();
  private TreeMap<Double, Double> samples = new TreeMap<>();

  private static final int IDLE = 1;
  private static final int PAUSE_BEFORE = 2;
  private static final int CALIBRATING = 3;
  private static final int RUNNING = 4;
  private static final int MATCHING = 5;
  private static final int FINISHED = 6;
  private int state = IDLE;

  private void computeResult(TreeMap<Double, Double> stream) {

    TreeMap<Double, Double> ideal = movingAverage(samples);
    TreeMap<Double, Double> real = movingAverage(stream);

    List<Double> timeline = new ArrayList<>(real.keySet());

    long matchCount = 0;
    long globalCount = 0;

    // Checks every 25th point of the schedule timeline, starting at index 1. A point matches when
    // the recorded slope and the schedule slope over the preceding step have the same strict sign,
    // so 3 matches in 4 checked points give accuracy 0.75.
    for (int i = 1; i < timeline.size() - 1; i += 25) {
      Double prevTime = timeline.get(i - 1);
      Double time = timeline.get(i);

      Double previousIdeal = ideal.get(prevTime);
      Double nextIdeal = ideal.get(time);

      // Do not penalize missing input, handle it separately
      if (previousIdeal == null || nextIdeal == null) continue;

      double idealSlope = nextIdeal - previousIdeal;

      Double previousReal = real.get(prevTime);
      Double nextReal = real.get(time);
      double realSlope = nextReal - previousReal;

      boolean match = isDeviating(0f, idealSlope, realSlope);
      if (match) matchCount++;
      globalCount++;
    }

    double accuracy = (globalCount != 0) ? ((double) matchCount / (double) globalCount) : 0d;

    // Counts schedule timestamps that have no recorded sample at exactly that key, so a recorded
    // timestamp must equal the schedule's rounded key to count as present.
    long emptySampleCount = 0;
    for (Double sample : timeline) {
      Double value = samples.get(sample);
      emptySampleCount += (value == null) ? 1 : 0;
    }
    double missingPercent = (real.size() != 0) ? (double) emptySampleCount / (double) real.size() : 0;

    result = Result2.create(accuracy, missingPercent);
  }

  /**
   * Returns true only when both slopes pass the inactivity threshold in the same direction. With
   * the 0 used here, a zero schedule slope never matches.
   */
  private boolean isDeviating(double inactivity, double ideal, double real) {
    return (real == 0 && Math.abs(ideal) < inactivity)
        || (real > 0) && (ideal > inactivity)
        || real < 0 && (ideal < -inactivity);
  }

  private static final int MOVING_AVERAGE_WINDOW = 50;

  /**
   * Averages the non-null values over the last 50 positions of the key list. At position 50 the
   * window holds positions 1 through 50, and earlier positions average over all points so far. A
   * key whose window holds no values gets no output.
   */
  private TreeMap<Double, Double> movingAverage(TreeMap<Double, Double> stream) {
    TreeMap<Double, Double> output = new TreeMap<>();

    List<Double> timeline = new ArrayList<>(stream.keySet());

    int elementsInWindow = 0;
    double windowSum = 0;
    for (int position = 0; position < timeline.size(); position++) {
      Double time = timeline.get(position);
      Double value = stream.get(time);

      if (position < MOVING_AVERAGE_WINDOW) {
        if (value != null) {
          elementsInWindow++;
          windowSum += value;
        }
      } else {
        Double frontBin = stream.get(timeline.get(position - MOVING_AVERAGE_WINDOW));
        if (value != null) {
          windowSum += value;
          elementsInWindow++;
        }
        if (frontBin != null) {
          windowSum -= frontBin;
          elementsInWindow--;
        }
      }
      if (elementsInWindow != 0) {
        output.put(time, windowSum / elementsInWindow);
      }
    }
    return output;
  }

  private void setState(int state, double axisZ) {
    this.state = state;
    LiveResult liveResult = LiveResult.create(state, axisZ);
    liveResultSubject.onNext(liveResult);
  }

  public void onSample(double timestamp, double value) {
    // Once FINISHED, further samples are ignored, so this path computes the result only once.
    if (state == FINISHED) return;

    if (timestamp > schedule.getTotalDuration()) {
      computeResult(schedule.getTimeline());
      setState(FINISHED, value);
    } else if (calibrationSegment.isCalibrated()) {
      // direction is -1 when calibration saw an inverted signal, so the stored and emitted values
      // share one orientation.
      double fixedValue = value * calibrationSegment.getDirection();
      samples.put(timestamp, fixedValue);
      setState(MATCHING, fixedValue);
    } else {
      if (timestamp >= calibrationSegment.getPauseBefore() && timestamp < calibrationSegment.getEndTime()) {
        calibrationSegment.addSample(timestamp, value);
        // The first sample inside the window reports PAUSE_BEFORE, and later ones report
        // CALIBRATING.
        if (state == IDLE) {
          setState(PAUSE_BEFORE, value);
        } else {
          setState(CALIBRATING, value);
        }
      }

      if (timestamp >= calibrationSegment.getEndTime()) {
        // Throws IllegalStateException if no sample fell in the window. The segment then stays
        // uncalibrated, so the next sample retries.
        calibrationSegment.calibrate();
        setState(RUNNING, value);
      }
    }
  }

  public CalibrationSegment getCalibrationSegment() {
    return calibrationSegment;
  }

  /**
   * Computes the result from the samples gathered so far when none exists yet.
   */
  @NonNull public Result2 getResult() {
    if (result == null) {
      computeResult(schedule.getTimeline());
    }
    return result;
  }

  public boolean hasResult() {
    return result != null;
  }

  public rx.Observable<LiveResult> getLiveResults() {
    return liveResultSubject.asObservable().onBackpressureDrop();
  }

  public void setSchedule(BreathSchedule schedule) {
    this.schedule = schedule;
  }

  public void setCalibrationSegment(CalibrationSegment calibrationSegment) {
    this.calibrationSegment = calibrationSegment;
  }

  @AutoValue abstract public static class Result2 {
    public static Result2 create(double accuracy, double missingDataPercentage) {
      return new ResultValue(accuracy, missingDataPercentage);
    }

    public int getAccuracyPercent() {
      // Truncates toward zero, so an accuracy of 0.876 reports 87.
      return (int) (getAccuracy() * 100);
    }

    public abstract double getAccuracy();

    public abstract double getMissingDataPercentage();
  }

  @AutoValue abstract public static class LiveResult {
    public static LiveResult create(int status, double axisZ) {
      return new LiveResultValue(status, axisZ);
    }

    public abstract double getAxisZ();

    public abstract int getStatus();
  }
}
