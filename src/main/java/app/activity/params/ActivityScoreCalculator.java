/*
 * Turns an ActivityInput into a score made of two terms. The first is weighted activity relative
 * to a goal, scaled by the regularity coefficient. The second is how far the first day fell short
 * of the nominal level, scaled by the penalty coefficient. Callers go through createSupplier or
 * scoreFunction; computeScore validates array lengths, then calls computeWeightedActivity and
 * computeGoalShortfall. Active minutes are put on the step scale with getToStepsConversion
 * wherever they are weighed against steps.
 */
package app.activity.params;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import app.activity.params.StressFactors.ActivityFactors;

public class ActivityScoreCalculator {

    /**
     * Reads only index 0 of each array, weighted by weights[0]. The shortfall is (nominal - value)
     * / nominal, floored at 0: with nominal steps 10000, weighted steps of 7500 give 0.25 and
     * 12000 give 0.
     */
    private static double computeGoalShortfall(ActivityInput input) {
        final ActivityFactors config = input.getConfig();
        final double normalizedStepsValue = input.getData().getStepsPerDays()[0] * config.getWeights()[0];
        final double normalizedActiveMinutesValue = input.getData().getActiveTimeMinutesPerDays()[0] * config.getWeights()[0];
        double goalShortfall;
        // Minutes are converted to steps only for this comparison; ties go to the steps branch.
        if (normalizedStepsValue >= normalizedActiveMinutesValue * config.getToStepsConversion()) {
            double difference = config.getNominalSteps() - normalizedStepsValue;
            goalShortfall = Math.max(difference / config.getNominalSteps(), 0);
        } else {
            // In this branch the unconverted weighted minutes are measured against nominal
            // minutes.
            double difference = config.getNominalActivityMinutes() - normalizedActiveMinutesValue;
            goalShortfall = Math.max(difference / config.getNominalActivityMinutes(), 0);
        }
        return goalShortfall;
    }

    /**
     * For each day takes the larger of weighted steps and weighted minutes converted to steps,
     * sums them, then divides by the goal times totalWeight(). Example: weights {1, 1}, steps
     * {8000, 2000}, minutes {30, 60} and conversion 100. Day 0 gives max(8000, 3000) = 8000 and
     * day 1 gives max(2000, 6000) = 6000, for a sum of 14000. With the step goal 8000 selected and
     * nominal steps 10000 the goal is 10000, and if totalWeight() is 2 the result is 0.7.
     */
    private static double computeWeightedActivity(ActivityInput input) {
        final ActivityFactors config = input.getConfig();
        final ActivityData data = input.getData();
        double weightedActivity = 0;

        // Loops over the steps array but also indexes weights and minutes, so it depends on
        // validateInput having found all three lengths equal.
        for (int dayNumber = 0; dayNumber < data.getStepsPerDays().length; dayNumber++) {
            final double normSteps = data.getStepsPerDays()[dayNumber] * config.getWeights()[dayNumber];
            final double normMinutes = data.getActiveTimeMinutesPerDays()[dayNumber] * config.getWeights()[dayNumber] * config.getToStepsConversion();
            if (normSteps >= normMinutes) {
                weightedActivity += normSteps;
            } else {
                weightedActivity += normMinutes;
            }
        }

        // A goal below the nominal value is raised to it. In minutes mode the goal is converted to
        // steps to match the units of weightedActivity.
        double goal = data.isStepGoalSelected()
                ? Math.max(data.getStepsGoal(), config.getNominalSteps())
                : config.getToStepsConversion() * Math.max(data.getActiveTimeGoalMinutes(), config.getNominalActivityMinutes());

        return weightedActivity /(goal * config.totalWeight());
    }

    /**
     * Throws IllegalStateException when the weights array differs in length from either data
     * array.
     */
    private static void validateInput(ActivityInput input) {
        int weightsSize = input.getConfig().getWeights().length;
        int stepsSize = input.getData().getStepsPerDays().length;
        int minutesSize = input.getData().getActiveTimeMinutesPerDays().length;
        if (weightsSize != stepsSize || weightsSize != minutesSize) {
            throw new IllegalStateException("All arrays should be the same length!");
        }
    }

    /**
     * @return supplier for activity score
     */
    public static Supplier<Double> createSupplier(ActivityInput input) {
        // Suppliers.compose applies the score function on each get(), so every call recomputes the
        // score from the same input.
        return Suppliers.compose(scoreFunction(), () -> identity(input));
    }

    /**
     * @return the score function
     */
    public static StressFunction<ActivityInput> scoreFunction() {
        return (input) -> computeScore(input);
    }

    /**
     * @param input activity module input, including parameters and data
     * @return activity score according to #{input}
     */
    private static Double computeScore(ActivityInput input) {
        // Validation must come first; otherwise mismatched lengths would surface as
        // ArrayIndexOutOfBoundsException in the loops below.
        validateInput(input);

        double weightedActivity = computeWeightedActivity(input);
        double goalShortfall = computeGoalShortfall(input);
        // For example, weightedActivity 0.7, shortfall 0.25, regularity 2 and penalty 0.5 give
        // 0.7*2 + 0.25*0.5 = 1.525.
        return weightedActivity * input.getConfig().getRegularityCoefficient() +
                goalShortfall * input.getConfig().getPenaltyCoefficient();
    }

    private static ActivityInput identity(ActivityInput input) {
        return input;
    }
    public abstract static class ActivityInput {
        /**
         * @return the {@link ActivityFactors} configuration
         */
        public abstract ActivityFactors getConfig();

        public abstract ActivityData getData();

        /**
         * Goes through ActivityInputImpl, so a null config or data throws NullPointerException.
         */
        public static ActivityInput create(ActivityFactors config, ActivityData data) {
            return new ActivityInputImpl(config, data);
        }
    }

    public static abstract class ActivityData {
        public abstract boolean isStepGoalSelected();
        public abstract int getStepsGoal();
        public abstract int getActiveTimeGoalMinutes();
        public abstract int[] getStepsPerDays();
        public abstract int[] getActiveTimeMinutesPerDays();
        public static ActivityDataBuilder builder() {
            return new ActivityDataImpl.ActivityDataImplBuilder();
        }

        public abstract static class ActivityDataBuilder {
            public abstract ActivityDataBuilder setStepGoalSelected(boolean value);
            public abstract ActivityDataBuilder setStepsGoal(int value);
            public abstract ActivityDataBuilder setActiveTimeGoalMinutes(int value);
            public abstract ActivityDataBuilder setStepsPerDays(int[] value);
            public abstract ActivityDataBuilder setActiveTimeMinutesPerDays(int[] value);
            abstract ActivityData autoBuild();
            /**
             * autoBuild first rejects unset properties. These checks then throw
             * IllegalStateException for an empty steps or minutes array, or for arrays of
             * different lengths. Weights are checked later, at scoring time.
             */
            public ActivityData build() {
                ActivityData data = autoBuild();
                Preconditions.checkState(data.getStepsPerDays().length > 0, "StepsPerDay array is empty");
                Preconditions.checkState(data.getActiveTimeMinutesPerDays().length > 0, "ActiveMinutes array is empty");
                Preconditions.checkState(data.getStepsPerDays().length == data.getActiveTimeMinutesPerDays().length,
                        "Arrays should be the same size");
                return data;
            }
        }
    }


}
