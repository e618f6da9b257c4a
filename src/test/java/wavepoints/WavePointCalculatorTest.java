/*
 * Builds a wave function and a wave sequence from it, then samples the sequence with
 * WavePointCalculator into point lists for a 400 by 200 view. It checks a frame's horizontal span,
 * its vertical bounds and its starting height. It also checks the default linear interpolator on
 * its own.
 */
package wavepoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Parameters;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.WaveFunction;

import interpolators.WaveListener;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.wave.WaveSequence;

/** The meditation wave view's frames: a wave sequence sampled across the view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WavePointCalculatorTest {

    /**
     * Every coefficient set built here shares frequency 4 and angle 0; only phase and amplitude
     * vary.
     */
    private static Coefficients coefficients(double phase, double amplitude) {
        return Coefficients.builder().phase(phase).frequency(4).amplitude(amplitude).angle(0).build();
    }

    @Test
    public void eachFrameSpansTheViewAroundItsMiddle() {
        Parameters parameters = Parameters.builder()
                .mediumCoefficients(coefficients(0.5, 0.2)).highCoefficients(coefficients(1, 0.4)).build();
        WaveFunction function = WaveFunction.builder()
                .startCoefficients(coefficients(0, 0.2))
                .endCoefficients(Coefficients.builder().phase(2).frequency(4).amplitude(0.6).angle(Math.PI).build())
                .boostParameters(parameters).finalParameters(parameters).maxAmplitude(1).build();
        WavePointCalculator calculator = new WavePointCalculator(WaveSequence.create(function, 20000, new WaveListener()), 400, 200);

        // Only the second frame is checked; the first is taken and dropped.
        calculator.nextPoints();
        List<Point> frame = calculator.nextPoints();

        // Points span the full width, x from 0 to 400, and each y must stay within 0 to 200.
        assertEquals(0, frame.get(0).x);
        assertEquals(400, frame.get(frame.size() - 1).x);
        for (Point point : frame) {
            assertTrue(point.toString(), point.y >= 0 && point.y <= 200);
        }
        // sin(2x) is zero at the sequence's start angle, so the wave starts on the middle line.
        assertEquals(100, frame.get(0).y);
    }

    @Test
    public void defaultInterpolatorStepsLinearlyIncludingBothEnds() {
        // From 1 to 3 in 4 steps: each step is (3 - 1) / 4 = 0.5, and both ends are kept, giving 4
        // + 1 = 5 values.
        assertEquals(Arrays.asList(1.0, 1.5, 2.0, 2.5, 3.0),
                new WaveListener().getInterpolator("default").interpolate(1, 3, 4));
    }
}
