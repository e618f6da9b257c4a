/*
 * Holds the activity figures for one day: three longs, five ints, two flags and a Joda LocalDate,
 * with a builder that creates it. The builder keeps each value boxed so an unset one is null.
 * build() lists every unset name in a single IllegalStateException, otherwise unboxing them into
 * the private constructor. Getter names do not match field names, and equals, hashCode and
 * toString all work from the same eleven fields.
 */
package dashboard;

import org.joda.time.LocalDate;

final class HomeActivityViewStateImpl extends DashboardStates.HomeActivityViewState {

    /**
     * Returned by getTimestamp. The getters below pair with fields as follows: getStressLevel
     * returns stepsValue, getCalories activityValue, getHeartRate stepsGoal, getStepsTotal
     * activityGoal, getSleepCount stepsGoalPercentage, getWaterCount activityGoalPercentage,
     * getMinutes goalPercentage, isGoalReached isMainGoalStep and isSynced showActivity.
     */
    private final long value;

    @Override
    public long getTimestamp() {
        return value;
    }

    private final int stepsValue;

    @Override
    public int getStressLevel() {
        return stepsValue;
    }

    private final long activityValue;

    @Override
    public long getCalories() {
        return activityValue;
    }

    private final int stepsGoal;

    @Override
    public int getHeartRate() {
        return stepsGoal;
    }

    private final long activityGoal;

    @Override
    public long getStepsTotal() {
        return activityGoal;
    }

    /**
     * Stored exactly as passed to the builder; build() checks only that it was set, so no range is
     * enforced on this or on the other percentage fields.
     */
    private final int stepsGoalPercentage;

    @Override
    public int getSleepCount() {
        return stepsGoalPercentage;
    }

    private final int activityGoalPercentage;

    @Override
    public int getWaterCount() {
        return activityGoalPercentage;
    }

    private final int goalPercentage;

    @Override
    public int getMinutes() {
        return goalPercentage;
    }

    private final boolean isMainGoalStep;

    @Override
    public boolean isGoalReached() {
        return isMainGoalStep;
    }

    private final boolean showActivity;

    @Override
    public boolean isSynced() {
        return showActivity;
    }

    private final LocalDate date;

    @Override
    public LocalDate getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against the abstract type through its getters, so each field must be matched
        // with the getter that returns it; renaming a getter without updating this pairing would
        // compare the wrong values.
        if (o instanceof DashboardStates.HomeActivityViewState) {
            DashboardStates.HomeActivityViewState that = (DashboardStates.HomeActivityViewState) o;
            // Primitives compare with ==, and only the date uses equals. The date is not null in
            // any built instance because build() rejects a missing date.
            return this.value == that.getTimestamp()
                    && this.stepsValue == that.getStressLevel()
                    && this.activityValue == that.getCalories()
                    && this.stepsGoal == that.getHeartRate()
                    && this.activityGoal == that.getStepsTotal()
                    && this.stepsGoalPercentage == that.getSleepCount()
                    && this.activityGoalPercentage == that.getWaterCount()
                    && this.goalPercentage == that.getMinutes()
                    && this.isMainGoalStep == that.isGoalReached()
                    && this.showActivity == that.isSynced()
                    && this.date.equals(that.getDate());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit value into 32 bits by XORing its high and low halves. For example, 1L
        // << 32 (4294967296) gives 1 ^ 4294967296 = 4294967297, whose low 32 bits are 1. A value
        // of 5 stays 5.
        h ^= (int) ((value >>> 32) ^ value);
        h *= 1000003;
        h ^= stepsValue;
        h *= 1000003;
        h ^= (int) ((activityValue >>> 32) ^ activityValue);
        h *= 1000003;
        h ^= stepsGoal;
        h *= 1000003;
        h ^= (int) ((activityGoal >>> 32) ^ activityGoal);
        h *= 1000003;
        h ^= stepsGoalPercentage;
        h *= 1000003;
        h ^= activityGoalPercentage;
        h *= 1000003;
        h ^= goalPercentage;
        h *= 1000003;
        // Flags contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= isMainGoalStep ? 1231 : 1237;
        h *= 1000003;
        h ^= showActivity ? 1231 : 1237;
        h *= 1000003;
        // Last step of the chain; the constant 1000003 multiplies before every XOR so each field's
        // position affects the result, matching the order equals checks them.
        h ^= date.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "HomeActivityViewState{"
                + "value=" + value + ", "
                + "stepsValue=" + stepsValue + ", "
                + "activityValue=" + activityValue + ", "
                + "stepsGoal=" + stepsGoal + ", "
                + "activityGoal=" + activityGoal + ", "
                + "stepsGoalPercentage=" + stepsGoalPercentage + ", "
                + "activityGoalPercentage=" + activityGoalPercentage + ", "
                + "goalPercentage=" + goalPercentage + ", "
                + "isMainGoalStep=" + isMainGoalStep + ", "
                + "showActivity=" + showActivity + ", "
                + "date=" + date
                + "}";
    }

    /**
     * Private, so the only way in is build(), which has confirmed all eleven values exist.
     */
    private HomeActivityViewStateImpl(
            long value,
            int stepsValue,
            long activityValue,
            int stepsGoal,
            long activityGoal,
            int stepsGoalPercentage,
            int activityGoalPercentage,
            int goalPercentage,
            boolean isMainGoalStep,
            boolean showActivity,
            LocalDate date) {
        this.value = value;
        this.stepsValue = stepsValue;
        this.activityValue = activityValue;
        this.stepsGoal = stepsGoal;
        this.activityGoal = activityGoal;
        this.stepsGoalPercentage = stepsGoalPercentage;
        this.activityGoalPercentage = activityGoalPercentage;
        this.goalPercentage = goalPercentage;
        this.isMainGoalStep = isMainGoalStep;
        this.showActivity = showActivity;
        this.date = date;
    }

    static final class HomeActivityViewStateImplBuilder extends DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder {
        /**
         * Boxed so that null can mean "never set"; the primitive setters autobox their argument,
         * so a field becomes non-null as soon as its setter is called and cannot be set back to
         * null.
         */
        private Long value;
        private Integer stepsValue;
        private Long activityValue;
        private Integer stepsGoal;
        private Long activityGoal;
        private Integer stepsGoalPercentage;
        private Integer activityGoalPercentage;
        private Integer goalPercentage;
        private Boolean isMainGoalStep;
        private Boolean showActivity;
        private LocalDate date;

        HomeActivityViewStateImplBuilder() {
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setActivityGoal(long activityGoal) {
            this.activityGoal = activityGoal;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setActivityGoalPercentage(int activityGoalPercentage) {
            this.activityGoalPercentage = activityGoalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setActivityValue(long activityValue) {
            this.activityValue = activityValue;
            return this;
        }

        /**
         * Reports every unset property at once. If only value and date were never set, the message
         * is "Missing required properties: value date"; with everything set, missing stays empty
         * and construction proceeds.
         */
        @Override
        public DashboardStates.HomeActivityViewState build() {
            String missing = "";
            if (value == null) {
                missing += " value";
            }
            if (stepsValue == null) {
                missing += " stepsValue";
            }
            if (activityValue == null) {
                missing += " activityValue";
            }
            if (stepsGoal == null) {
                missing += " stepsGoal";
            }
            if (activityGoal == null) {
                missing += " activityGoal";
            }
            if (stepsGoalPercentage == null) {
                missing += " stepsGoalPercentage";
            }
            if (activityGoalPercentage == null) {
                missing += " activityGoalPercentage";
            }
            if (goalPercentage == null) {
                missing += " goalPercentage";
            }
            if (isMainGoalStep == null) {
                missing += " isMainGoalStep";
            }
            if (showActivity == null) {
                missing += " showActivity";
            }
            if (date == null) {
                missing += " date";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Each boxed field is unboxed here; none can be null at this point because any null
            // already led to the exception above.
            return new HomeActivityViewStateImpl(
                    value,
                    stepsValue,
                    activityValue,
                    stepsGoal,
                    activityGoal,
                    stepsGoalPercentage,
                    activityGoalPercentage,
                    goalPercentage,
                    isMainGoalStep,
                    showActivity,
                    date);
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setDate(LocalDate date) {
            this.date = date;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setGoalPercentage(int goalPercentage) {
            this.goalPercentage = goalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setMainGoalStep(boolean isMainGoalStep) {
            this.isMainGoalStep = isMainGoalStep;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setShowActivity(boolean showActivity) {
            this.showActivity = showActivity;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setStepsGoal(int stepsGoal) {
            this.stepsGoal = stepsGoal;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setStepsGoalPercentage(int stepsGoalPercentage) {
            this.stepsGoalPercentage = stepsGoalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setStepsValue(int stepsValue) {
            this.stepsValue = stepsValue;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityViewState.HomeActivityViewStateBuilder setValue(long value) {
            this.value = value;
            return this;
        }

    }

}
