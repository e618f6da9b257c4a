/*
 * Scores an array of per-day integers against a MeditationFactors configuration. It forms a
 * weighted sum and caps it at a threshold derived from the config; any excess counts only after
 * division by the cap ratio, and the capped fraction is scaled by the config coefficient. Entry is
 * createSleepDebtSupplier or scoreFunction, and computeScore validates lengths before summing.
 */
package app.activity.params;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import app.activity.params.StressFactors.MeditationFactors;

/**
 * {@code SleepDebtCalculator} calculates a score from weighted per-day values.
 */
public class SleepDebtCalculator {

    /**
     * The empty check comes first, so an empty days array is reported as such rather than as a
     * length mismatch.
     */
    private static void validateInput(SleepDebtInput input) {
        int weightsSize = input.getConfig().getWeights().length;
        int daysArraySize = input.getDayIndexes().days().length;
        if (daysArraySize == 0) {
            throw new IllegalArgumentException("Days array can't be empty!");
        }
        if (weightsSize != daysArraySize) {
            throw new IllegalArgumentException("All arrays should be the same length!");
        }
    }

    public static Supplier<Double> createSleepDebtSupplier(SleepDebtInput input) {
        return Suppliers.compose(scoreFunction(), () -> identity(input));
    }

    public static StressFunction<SleepDebtInput> scoreFunction() {
        return (input) -> computeScore(input);
    }

    private static Double computeScore(SleepDebtInput input) {
        validateInput(input);
        final MeditationFactors config = input.getConfig();
        final double weightedAverage = weightedSum(input.getDayIndexes().days(),
                config.getWeights());
        final double threshold = config.totalWeight() * config.getCapThreshold();
        // the part above the threshold only counts divided by the cap ratio
        final double cutResult = Math.min(weightedAverage, threshold);
        final double exceedingResult = Math.max(weightedAverage - threshold, 0) / config.getCapRatio();
        // For example, if totalWeight() is 2, capThreshold 60 and capRatio 3, the threshold is
        // 120. A weighted sum of 150 gives 120 + 30 / 3 = 130, and 130 / 120 is capped to 1 before
        // the coefficient is applied, while a sum of 60 gives 0.5.
        return Math.min((cutResult + exceedingResult) / threshold, 1) * config.getCoefficient();
    }

    /**
     * Indexes weights with every index of days, so it relies on validateInput having found the two
     * lengths equal.
     */
    private static double weightedSum(int[] days, double[] weights) {
        double result = 0;
        for (int i = 0; i < days.length; i++) {
            result += days[i] * weights[i];
        }
        return result;
    }

    private static SleepDebtInput identity(SleepDebtInput input) {
        return input;
    }

    public static abstract class DayIndexes {
        public abstract int[] days();

        public static DayIndexes ofDays(int[] days){
            return new SleepMinutesData(days);
        }
    }

    public static abstract class SleepDebtInput {
        public abstract MeditationFactors getConfig();
        public abstract DayIndexes getDayIndexes();

        public static SleepDebtInput create(MeditationFactors config, DayIndexes dayIndexes) {
            return new ConfigDataInput(config, dayIndexes);
        }
    }
}
