/*
 * Holds one set of activity inputs: per-day step counts and active minutes, a step goal, an
 * active-time goal and a flag that chooses between the two goals. Instances come only from the
 * nested builder, whose autoBuild refuses to construct until every property has been set;
 * ActivityData.build calls autoBuild and then checks the arrays. equals, hashCode and toString
 * work on array contents rather than array identity, so two instances built from equal arrays
 * compare equal and hash alike.
 */
package app.activity.params;

import java.util.Arrays;

final class ActivityDataImpl extends ActivityScoreCalculator.ActivityData {
    private final int[] stepsPerDays;
    private final int[] activeTimeMinutesPerDays;
    private final int stepsGoal;
    private final int activeTimeGoalMinutes;
    private final boolean stepGoalSelected;

    /**
     * Private, so the nested builder is the only creator. No null checks are needed because
     * autoBuild has already rejected unset values, and the arrays are stored exactly as the
     * builder held them.
     */
    private ActivityDataImpl(int[] stepsPerDays, int[] activeTimeMinutesPerDays, int stepsGoal,
            int activeTimeGoalMinutes, boolean stepGoalSelected) {
        this.stepsPerDays = stepsPerDays;
        this.activeTimeMinutesPerDays = activeTimeMinutesPerDays;
        this.stepsGoal = stepsGoal;
        this.activeTimeGoalMinutes = activeTimeGoalMinutes;
        this.stepGoalSelected = stepGoalSelected;
    }

    @Override
    public int getActiveTimeGoalMinutes() {
        return activeTimeGoalMinutes;
    }

    @Override
    public int[] getActiveTimeMinutesPerDays() {
        return activeTimeMinutesPerDays;
    }

    @Override
    public boolean isStepGoalSelected() {
        return stepGoalSelected;
    }

    @Override
    public int getStepsGoal() {
        return stepsGoal;
    }

    @Override
    public int[] getStepsPerDays() {
        return stepsPerDays;
    }

    /**
     * Accepts any ActivityData, not only this class, so it can equal another implementation with
     * the same contents. Arrays are compared element by element; when the other object is also an
     * ActivityDataImpl its fields are read directly, otherwise through the getters.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ActivityScoreCalculator.ActivityData) {
            ActivityScoreCalculator.ActivityData that = (ActivityScoreCalculator.ActivityData) o;
            boolean sameType = that instanceof ActivityDataImpl;
            return Arrays.equals(stepsPerDays,
                            sameType ? ((ActivityDataImpl) that).stepsPerDays : that.getStepsPerDays())
                    && Arrays.equals(activeTimeMinutesPerDays,
                            sameType ? ((ActivityDataImpl) that).activeTimeMinutesPerDays : that.getActiveTimeMinutesPerDays())
                    && stepsGoal == that.getStepsGoal()
                    && activeTimeGoalMinutes == that.getActiveTimeGoalMinutes()
                    && stepGoalSelected == that.isStepGoalSelected();
        }
        return false;
    }

    /**
     * Mixes each field in the same order that equals checks them: multiply the running value by
     * 1000003, then XOR in the field's hash. Arrays contribute Arrays.hashCode, so equal contents
     * give equal hashes; the boolean maps to 1231 or 1237, the values Boolean.hashCode uses.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= Arrays.hashCode(stepsPerDays);
        h *= 1000003;
        h ^= Arrays.hashCode(activeTimeMinutesPerDays);
        h *= 1000003;
        h ^= stepsGoal;
        h *= 1000003;
        h ^= activeTimeGoalMinutes;
        h *= 1000003;
        h ^= stepGoalSelected ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "Data{stepsPerDays=" + Arrays.toString(stepsPerDays)
                + ", activeTimeMinutesPerDays=" + Arrays.toString(activeTimeMinutesPerDays)
                + ", stepsGoal=" + stepsGoal + ", activeTimeGoalMinutes=" + activeTimeGoalMinutes
                + ", stepGoalSelected=" + stepGoalSelected + "}";
    }

    /**
     * Keeps the goals and the flag boxed so that null means the setter was never called. Setters
     * may be called in any order, a later call overwrites an earlier one, and each returns this
     * for chaining.
     */
    static final class ActivityDataImplBuilder extends ActivityScoreCalculator.ActivityData.ActivityDataBuilder  {
        private int[] stepsPerDays;
        private int[] activeTimeMinutesPerDays;
        private Integer stepsGoal;
        private Integer activeTimeGoalMinutes;
        private Boolean stepGoalSelected;

        @Override
        public ActivityScoreCalculator.ActivityData.ActivityDataBuilder setActiveTimeGoalMinutes(int activeTimeGoalMinutes) {
            this.activeTimeGoalMinutes = activeTimeGoalMinutes;
            return this;
        }

        @Override
        public ActivityScoreCalculator.ActivityData.ActivityDataBuilder setActiveTimeMinutesPerDays(int[] activeTimeMinutesPerDays) {
            this.activeTimeMinutesPerDays = activeTimeMinutesPerDays;
            return this;
        }

        @Override
        public ActivityScoreCalculator.ActivityData autoBuild() {
            // Every missing property is appended before the decision, so one exception names all
            // of them. For example, a builder with only the two arrays set fails with "Missing
            // required properties: stepsGoal activeTimeGoalMinutes stepGoalSelected". Passing null
            // to an array setter counts as missing.
            String missing = "";
            if (stepsPerDays == null) {
                missing += " stepsPerDays";
            }
            if (activeTimeMinutesPerDays == null) {
                missing += " activeTimeMinutesPerDays";
            }
            if (stepsGoal == null) {
                missing += " stepsGoal";
            }
            if (activeTimeGoalMinutes == null) {
                missing += " activeTimeGoalMinutes";
            }
            if (stepGoalSelected == null) {
                missing += " stepGoalSelected";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing stepsGoal, activeTimeGoalMinutes and stepGoalSelected cannot throw here,
            // because any null among them was reported above.
            return new ActivityDataImpl(stepsPerDays, activeTimeMinutesPerDays, stepsGoal, activeTimeGoalMinutes,
                    stepGoalSelected);
        }

        @Override
        public ActivityScoreCalculator.ActivityData.ActivityDataBuilder setStepGoalSelected(boolean stepGoalSelected) {
            this.stepGoalSelected = stepGoalSelected;
            return this;
        }

        @Override
        public ActivityScoreCalculator.ActivityData.ActivityDataBuilder setStepsGoal(int stepsGoal) {
            this.stepsGoal = stepsGoal;
            return this;
        }

        @Override
        public ActivityScoreCalculator.ActivityData.ActivityDataBuilder setStepsPerDays(int[] stepsPerDays) {
            this.stepsPerDays = stepsPerDays;
            return this;
        }
    }
}
