package interpolation;

import java.util.List;

/**
 * Gives the values between two wave coefficients, one per step.
 */
public interface Interpolator {

    /** duration + 1 values: from at index 0, to at index duration. */
    List<Double> interpolate(double from, double to, int duration);
}
