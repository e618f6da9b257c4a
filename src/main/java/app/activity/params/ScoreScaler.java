package app.activity.params;

import com.google.common.base.Function;

/**
 * {@code ScoreScaler} scales calculated scores to the range 0..1.
 */
public class ScoreScaler {
    public static Function<Double, Double> scaler(double min, double max) {
        return (score) -> clampScore(max, min, score);
    }

    // values outside [min, max] are damped, then the result is limited to 0..100 percent
    private static Double clampScore(double max, double min, Double score) {
        // Example: min 20, max 80, score 0.96 gives 96, which is damped to 80 + 16^0.75 = 88 and
        // returned as 0.88. A null score throws on unboxing.
        double result = score * 100;
        if (result > max) {
            result = max + Math.pow(result - max, 0.75);
        } else if (result < min) {
            result = min - Math.pow(min - result, 0.75);
        }
        if (result > 100) {
            result = 100;
        }
        if (result < 0) {
            result = 0;
        }
        return result / 100;
    }
}
