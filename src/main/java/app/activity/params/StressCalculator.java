/*
 * Computes a sleep-based stress score from a StressInput that pairs SleepFactors (configuration)
 * with a SleepInput (measured data). The score is a linear sum of three indexes: the first day's
 * sleep shortfall, the bedtime-to-wake span, and the weighted sleep debt. Each index is scaled by
 * a coefficient from SleepFactors. Callers get the computation either as a StressFunction or as a
 * Supplier that runs it on a fixed input.
 */
package app.activity.params;

import app.activity.params.StressFactors.SleepFactors;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class StressCalculator {

    /**
     * Suppliers.compose applies the function on every get, so the score is recomputed each time
     * and never cached.
     */
    public static Supplier<Double> createStressSupplier(StressInput input) {
        return Suppliers.compose(stressFunction(), () -> identity(input));
    }

    public static StressFunction<StressInput> stressFunction() {
        return StressCalculator::computeStress;
    }

    /**
     * Times before noon (720) are moved one day later (1440 added), so a time after midnight sorts
     * after an evening time. For example, 23:00 (1380) stays 1380 and 07:00 (420) becomes 1860.
     */
    private static int wrapMinutes(int minutes) {
        return minutes < 720 ? minutes + 1440 : minutes;
    }

    private static Double computeStress(StressInput input) {
        // The length check must run first, because weightedSleepMinutes indexes weights by the
        // position in the sleep array.
        checkWeightLengths(input);
        SleepFactors sleep = input.getSleepFactors();
        SleepInput sleepInput = input.getSleepInput();
        // The larger of the two recommended durations is the divisor for all three indexes. If
        // both are 0, the divisions below yield infinity or NaN.
        double normalSleep = Math.max(sleepInput.getRecommendedSleepMinutes(), sleep.getRecommendedSleepMinutes());
        // Only element 0 of sleepMinutesPerDays is used here. For example, a normal of 480 and 360
        // minutes slept gives (480 - 360) / 480 = 0.25, and oversleeping is clamped to 0.
        double sleepIndex = Math.max(
                (normalSleep - sleepInput.getSleepMinutesPerDays()[0]) / normalSleep,
                0);

        // wrapping out time when after midnight in order to compute difference correctly
        int wakeTimeWrapped = wrapMinutes(sleepInput.getWakeTimeMinutes());
        int bedTimeWrapper = wrapMinutes(sleepInput.getBedTimeMinutes());

        // The int difference is divided by a double. For example, (1860 - 1380) / 480 = 1.0, and
        // the result is clamped to 0 when the wrapped wake time is earlier than the wrapped bed
        // time.
        double bedTimeIndex = Math.max(
                (wakeTimeWrapped - bedTimeWrapper) / normalSleep,
                0);

        // Expected sleep is the sum of the weights times the normal. For example, weights [0.5,
        // 0.5], a normal of 480 and sleep [360, 480] give 480 - 420 = 60, so sleepDebtIndex is
        // 0.125.
        double normalSleepDebt = sleep.totalWeight() * normalSleep;
        double sleepDebt = Math.max(normalSleepDebt -
                        weightedSleepMinutes(input),
                0);
        double sleepDebtIndex = sleepDebt / normalSleep;

        //@formatter:off
        return sleepIndex  * sleep.getSleepIndexCoefficient() +
                bedTimeIndex * sleep.getBedTimeCoefficient() +
                sleepDebtIndex * sleep.getSleepDebtCoefficient();
        //@formatter:on
    }

    /**
     * Returns the dot product of minutes slept per day and the matching weights; despite the name,
     * debt holds weighted minutes.
     */
    private static double weightedSleepMinutes(StressInput input) {
        double debt = 0;
        int[] sleepMinutesPerDays = input.getSleepInput().getSleepMinutesPerDays();
        for (int i = 0; i < sleepMinutesPerDays.length; i++) {
            debt += sleepMinutesPerDays[i] * input.getSleepFactors().getWeights()[i];
        }
        return debt;
    }

    /**
     * A length mismatch throws IllegalStateException with this message before any arithmetic
     * happens.
     */
    private static void checkWeightLengths(StressInput input) {
        Preconditions.checkState(input.getSleepFactors().getWeights().length == input.getSleepInput().getSleepMinutesPerDays().length,
                "Weights and sleepMinutesPerDays length should be equal");
    }

    private static StressInput identity(StressInput input) {
        return input;
    }

    public static abstract class SleepInput {
        public static SleepInputBuilder newBuilder() {
            // Builders are the SleepDataValue builder, so every built SleepInput goes through the
            // emptiness check in build.
            return new SleepDataValue.SleepDataValueBuilder();
        }

        /**
         * Minutes since start of day
         */
        public abstract int getBedTimeMinutes();

        /**
         * Minutes since start of day
         */
        public abstract int getWakeTimeMinutes();

        public abstract int getRecommendedSleepMinutes();

        public abstract int[] getSleepMinutesPerDays();

        public static abstract class SleepInputBuilder {
            public abstract SleepInputBuilder setBedTimeMinutes(int bedTimeMinutes);

            public abstract SleepInputBuilder setWakeTimeMinutes(int wakeTimeMinutes);

            public abstract SleepInputBuilder setRecommendedSleepMinutes(int recommendedSleepMinutes);

            public abstract SleepInputBuilder setSleepMinutesPerDays(int[] sleepMinutesPerDays);

            abstract SleepInput autoBuild();

            /**
             * autoBuild creates the instance. build then rejects an empty sleepMinutesPerDays,
             * which computeStress depends on when it reads index 0.
             */
            public SleepInput build() {
                SleepInput result = autoBuild();
                Preconditions.checkState(result.getSleepMinutesPerDays().length > 0, "SleepMinutesPerDays array is empty");
                return result;
            }
        }
    }

    public static abstract class StressInput {
        /**
         * Wraps the pair in a SleepStressInput; the two arguments are passed on unchanged.
         */
        public static StressInput of(SleepFactors sleepFactors, SleepInput sleepInput) {
            return new SleepStressInput(sleepFactors, sleepInput);
        }

        public abstract SleepFactors getSleepFactors();

        public abstract SleepInput getSleepInput();
    }
}
