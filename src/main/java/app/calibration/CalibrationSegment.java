/*
 * Holds the recorded samples of one calibration exercise and, once calibrate runs, derives the
 * value range and the sign of the signal from them. Callers add timestamped samples, call
 * calibrate after the segment's end time, and only then read the direction and the min and max
 * values.
 */
package app.calibration;

import com.fenrolor.cacao.meditation.model.data.ExerciseSession;

import java.util.Collections;
import java.util.TreeMap;

public class CalibrationSegment {
  private double maxValue;
  private double minValue;
  private int direction;

  private boolean calibrated;

  private TreeMap<Double, Double> samples = new TreeMap<>();

  private ExerciseSession segment;

  public CalibrationSegment(ExerciseSession segment) {
    this.segment = segment;
  }

  public void addSample(double timestamp, double value) {
    samples.put(timestamp, value);
  }

  public ExerciseSession getSegment() {
    return segment;
  }

  /**
   * Counts seconds from zero to the segment's end, not offset by earlier segments. For example,
   * pauseBefore 5, one cycle of 10 s and repeat 3 give 35.
   */
  public double getEndTime() {
    return getPauseBefore() + (
        segment.bi() +
        segment.pi() +
        segment.bo() +
        segment.po()) * segment.repeat();
  }

  public int getDirection() {
    return this.direction;
  }

  public double getMaxValue() {
    return maxValue;
  }

  public double getMinValue() {
    return minValue;
  }

  public double getPauseBefore() {
    return segment.pauseBefore();
  }

  public boolean isCalibrated() {
    return calibrated;
  }

  public void calibrate() {
    // Cleared before the checks, so isCalibrated stays false if this call throws.
    calibrated = false;

    double inTime = segment.bi();
    double outTime = segment.bo();
    double outPause = segment.po();
    double inPause = segment.pi();
    double startTime = getPauseBefore();
    double endTime = getEndTime();

    TreeMap<Double, Double> subsamples = new TreeMap<>();

    // Keeps samples from startTime through endTime.
    subsamples.putAll(
        samples.subMap(
            startTime, true,
            endTime, true));

    if (subsamples.values().isEmpty()) {
      throw new IllegalStateException("Calibration stream empty");
    }

    minValue = Collections.min(subsamples.values());
    maxValue = Collections.max(subsamples.values());

    double first = subsamples.get(subsamples.firstKey());
    double last = subsamples.get(subsamples.lastKey());

    double startOfIn = startTime + inTime + inPause;
    // Takes the first sample at or after pauseBefore + bi + pi and before endTime. If there is
    // none, firstKey throws NoSuchElementException.
    double firstInhale = subsamples.get(subsamples.subMap(startOfIn, endTime).firstKey());

    direction = 1;
    // A value there below both the first and the last sample flips the sign, so min 2 and max 8
    // become min -8 and max -2.
    if (firstInhale < first && firstInhale < last) {
      direction = -1;

      double previousMaxValue = maxValue;
      maxValue = minValue * -1;
      minValue = previousMaxValue * -1;
    }

    calibrated = true;
  }
}
