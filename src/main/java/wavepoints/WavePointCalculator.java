package wavepoints;

import android.graphics.Point;

import app.wave.WaveSequence;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a WaveSequence into the points WaveView draws: each call is one animation frame, the
 * sequence's current wave sampled across the view's width around its vertical middle.
 */
public class WavePointCalculator {

    /** Horizontal distance between two sampled points, in pixels. */
    private static final int STEP_PX = 8;

    private final WaveSequence sequence;
    private final int width;
    private final int height;

    public WavePointCalculator(WaveSequence sequence, int width, int height) {
        this.sequence = sequence;
        this.width = width;
        this.height = height;
    }

    public List<Point> nextPoints() {
        sequence.advance();
        List<Double> samples = sequence.sample(Math.max(1, width / STEP_PX));
        List<Point> points = new ArrayList<>(samples.size());
        float middle = height / 2f;
        for (int i = 0; i < samples.size(); i++) {
            int x = samples.size() > 1 ? i * width / (samples.size() - 1) : 0;
            points.add(new Point(x, Math.round(middle - (float) (samples.get(i) * middle / 2))));
        }
        return points;
    }
}
