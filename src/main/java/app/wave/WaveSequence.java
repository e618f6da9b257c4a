/*
 * Keeps a list of wave coefficient sets, one per sample position, and turns the set at the current
 * position into a row of sampled values. advance lengthens the list at segment starts by
 * interpolating from current to the next queued set. applyEnergy rewrites the waves beyond a
 * 60-position window when energy is not LOW, and sample reads the wave at position and moves
 * position on. advance must run at position 0 before the first sample, or the list stays empty
 * until position 150.
 */
package app.wave;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.WaveFunction;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;
import com.fenrolor.cacao.ui.widget.wave.calculator.WaveCalculator;
import interpolators.WaveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * Generates a series of interpolated waves between start and end coefficients and samples them,
 * optionally adjusting the upcoming waves for the current energy.
 */
public class WaveSequence {

  private final double startAngle;
  private final double endAngle;
  private int position;
  private List<Coefficients> waves;
  private Coefficients current;
  private Queue<Coefficients> pending;
  private int remainder = 0;
  private int step = 0;
  private double phaseDelta = 0;
  private WaveCalculator calculator;
  private boolean exhausted = false;

  private WaveSequence(WaveCalculator calculator, int sampleCount, double startAngle, double endAngle) {
    this.calculator = calculator;
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    waves = Collections.synchronizedList(new ArrayList<>(sampleCount + 1));
    // Samples are grouped into 300-sample segments and the leftover is shared out between them.
    // 663 samples give 2 segments, a queue of 3, step 31 and remainder 1. Fewer than 300 samples
    // make numSegments zero, and the division throws ArithmeticException.
    int numSegments = sampleCount / 300;
    pending = calculator.queueFromEnd(numSegments + 1);
    current = pending.poll();
    step = (sampleCount % 300) / numSegments;
    remainder = (sampleCount % 300) % numSegments;
  }

  public static WaveSequence create(WaveFunction function, int durationMs, WaveListener listener) {
    var calculator = new WaveCalculator(
        function.startCoefficients(),
        function.endCoefficients(),
        function.maxAmplitude(),
        function.boostParameters(),
        function.finalParameters(),
        listener
    );

    return new WaveSequence(calculator, durationMs * 60 / 1000, function.startCoefficients().angle(), function.endCoefficients().angle());
  }

  private double evaluate(Coefficients coefficients, double x) {
    double constantPart = coefficients.phase();
    double frequency = coefficients.frequency();
    double amplitudeFactor = coefficients.amplitude() * Math.sin(2 * x);

    double argument = frequency * x + constantPart;
    double sineTerm = amplitudeFactor * Math.sin(argument);
    double cosineTerm = amplitudeFactor * Math.cos(argument);

    return sineTerm + cosineTerm;
  }

  private int waveCount() {
    return this.waves.size();
  }

  private boolean isSegmentStart(int position) {
    // True at 0 and at 150, 450, 750 and so on, so after the first segment the list is extended
    // halfway through each segment.
    return position == 0 || ((position - 150) % 300) == 0;
  }

  public void applyEnergy(LeafEnergyCalculator.EnergyType energyType) {
    if (LeafEnergyCalculator.EnergyType.LOW.equals(energyType) || this.exhausted) {
      return;
    }

    final int WINDOW = 60; // lookahead window
    final int nextPosition = position + WINDOW;
    // With position 100 and 400 waves, continueWaves is asked for 241 waves and its first is
    // dropped. Keeping 100, adding 60 transition waves and then 240 restores 400 when those calls
    // return the counts asked for.
    if (nextPosition >= waveCount()) {
      return;
    }

    Queue<Coefficients> recalculated = calculator.queueWaves(this.current, this.pending.size(), energyType);
    this.current = recalculated.poll();
    this.pending = recalculated;

    var updated = calculator.continueWaves(this.waveCount() - (nextPosition - 1), this.current);

    List<Coefficients> calculation = new ArrayList<>(this.waveCount());
    calculation.addAll(this.waves.subList(0, this.position));

    List<Coefficients> nextWaves = calculator.nextWaves(energyType, this.waves.get(this.position), this.waves.get(nextPosition), WINDOW);
    calculation.addAll(nextWaves);

    // skip overlapping wave
    calculation.addAll(updated.subList(1, updated.size()));
    this.waves = calculation;
  }

  public void advance() {
    if (!isSegmentStart(this.position)) { // only at the beginning of a segment
      return;
    }

    Coefficients next = pending.poll();
    if (next == null) {
      // Once the queue is used up, the last phase change is repeated to extrapolate one more set,
      // and exhausted blocks applyEnergy from then on.
      next = this.current.toBuilder().phase(this.current.phase() + phaseDelta).build();
      exhausted = true;
    }

    // remove last/overlapping wave
    int waveCount = waveCount();
    if (waveCount > 0) {
      this.waves.remove(waveCount - 1);
    }

    // Each segment gets 300 plus step waves, plus one more while remainder lasts. With step 31 and
    // remainder 1, the first segment gets 332 and later ones 331.
    int mainStep = this.step + 300;
    if (remainder > 0) { // spreads the remaining samples between the segments
      mainStep++;
      remainder--;
    }

    this.waves.addAll(calculator.interpolateBetween(this.current, next, mainStep));
    this.phaseDelta = next.phase() - this.current.phase();
    this.current = next;
  }

  public double remaining() {
    return 1 - calculator.getAmplitudeRatio();
  }

  public List<Double> sample(int numSteps) {
    double stepSize = (this.endAngle - this.startAngle) / numSteps;
    List<Double> samples = new ArrayList<>();
    // position does not change inside the loop, so one call yields either no values or every value
    // from startAngle to endAngle. position still advances when nothing was sampled.
    for (double x = startAngle; x <= endAngle && position < waveCount(); x += stepSize) {
      samples.add(evaluate(waves.get(position), x));
    }
    position++;
    return samples;
  }
}
