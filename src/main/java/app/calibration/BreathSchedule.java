/*
 * Turns exercise segments into a reference breathing curve. Each segment after the first is
 * sampled every 0.02 s as a target level from 0 to 1, keyed by time in seconds, and merged into
 * one timeline. addSegments places the segments back to back, using a running offset plus each
 * segment's own pause, and sums the total duration that callers read afterwards.
 */
package app.calibration;

import com.fenrolor.cacao.meditation.model.data.ExerciseSession;
import com.fenrolor.cacao.util.MathUtils;

import java.util.List;
import java.util.TreeMap;

public class BreathSchedule {
  private double totalDuration;
  private TreeMap<Double, Double> timeline = new TreeMap<>();

  /**
   * One cycle lasts bi + pi + bo + po. With 4, 1, 4, 1, the point at 2 s is 0.5 (rising), the
   * point at 6 s is 1 - 1/4 = 0.75 (falling) and the point at 9.5 s is 0. Repetition i is shifted
   * by i * 10 s.
   */
  private TreeMap<Double, Double> buildCurve(ExerciseSession segment, double startTime) {
    double inTime = segment.bi();
    double inPause = segment.pi();
    double outTime = segment.bo();
    double outPause = segment.po();

    double inEndTime = inPause + inTime;
    double outEndTime = inEndTime + outTime;
    double pauseEndTime = outPause + outEndTime;
    int repeat = segment.repeat();

    TreeMap<Double, Double> timeline = new TreeMap<>();

    for (int i = 0; i < repeat; i++) {
      double time = 0;
      while (time < pauseEndTime) {
        double value = 1;
        if (time < inTime) {
          value = time / inTime;
        } else if (time < inEndTime) {
          value = 1;
        } else if (time < outEndTime) {
          double normalizedTime = time - inEndTime;
          value = 1 - normalizedTime / outTime;
        } else {
          value = 0;
        }
        double roundTime = startTime + i * pauseEndTime + time;
        roundTime = MathUtils.roundToTwoDecimals(roundTime);
        timeline.put(roundTime, value);
        time += 0.02;
      }
    }
    return timeline;
  }

  public void addSegments(List<ExerciseSession> segments) {
    double timeOffset = 0;
    for (ExerciseSession segment : segments) {
      double timeBefore = segment.pauseBefore();
      double startTime = timeOffset + timeBefore;

      // The segment at index 0 adds no points, but it still advances timeOffset and totalDuration.
      if (segments.indexOf(segment) != 0) { // exclude calibration exercise
        TreeMap<Double, Double> timeline = buildCurve(segment, startTime);
        this.timeline.putAll(timeline);
      }
      timeOffset = startTime + segment.getDuration();

      // totalDuration is never reset, so repeated calls keep adding to it, while timeOffset
      // restarts at 0 on each call.
      totalDuration += timeBefore + segment.repeat() * (
          segment.bi() +
              segment.pi() +
              segment.bo() +
              segment.po());
    }
  }

  public double getTotalDuration() {
    return totalDuration;
  }

  public TreeMap<Double, Double> getTimeline() {
    return timeline;
  }
}
