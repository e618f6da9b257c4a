/*
 * Keeps interpolators in a map by name, filled by the constructor. getInterpolator reads that map
 * and gives null for a name that was never put.
 */
package interpolators;

import interpolation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The interpolators a wave is built with, by name. "default" steps linearly.
 */
public class WaveListener {

    private final Map<String, Interpolator> interpolators = new HashMap<>();

    public WaveListener() {
        interpolators.put("default", WaveListener::linear);
    }

    public Interpolator getInterpolator(String name) {
        return interpolators.get(name);
    }

    private static List<Double> linear(double from, double to, int duration) {
        List<Double> values = new ArrayList<>(duration + 1);
        for (int d = 0; d <= duration; d++) {
            // For example, from 0 to 1 with duration 4 gives 0, 0.25, 0.5, 0.75 and 1. Duration 0
            // gives only from, which avoids a division by zero.
            values.add(duration == 0 ? from : from + (to - from) * d / duration);
        }
        return values;
    }
}
