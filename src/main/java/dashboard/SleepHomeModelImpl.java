/*
 * Holds the sleep figures: two longs, an int and a flag, created through a builder. The builder
 * keeps boxed values and treats null as unset, and build() throws with every unset name before
 * calling the private constructor. equals, hashCode and toString all cover the four fields in the
 * same order.
 */
package dashboard;

final class SleepHomeModelImpl extends DashboardStates.SleepHomeModel {

    /**
     * Returned by getStartMillis; getDurationMillis returns goal, getQuality returns
     * goalPercentage and isAsleep returns showSleep, and equals pairs fields with getters in that
     * way.
     */
    private final long value;

    @Override
    public long getStartMillis() {
        return value;
    }

    private final long goal;

    @Override
    public long getDurationMillis() {
        return goal;
    }

    private final int goalPercentage;

    @Override
    public int getQuality() {
        return goalPercentage;
    }

    private final boolean showSleep;

    @Override
    public boolean isAsleep() {
        return showSleep;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any SleepHomeModel, reading the other side only through its getters, and
        // compares all four primitives with ==.
        if (o instanceof DashboardStates.SleepHomeModel) {
            DashboardStates.SleepHomeModel that = (DashboardStates.SleepHomeModel) o;
            return this.value == that.getStartMillis()
                    && this.goal == that.getDurationMillis()
                    && this.goalPercentage == that.getQuality()
                    && this.showSleep == that.isAsleep();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 before folding in each field. Longs are reduced to an int by
        // XORing their halves, so 1L << 32 contributes 1, and the flag contributes 1231 or 1237.
        int h = 1;
        h *= 1000003;
        h ^= (int) ((value >>> 32) ^ value);
        h *= 1000003;
        h ^= (int) ((goal >>> 32) ^ goal);
        h *= 1000003;
        h ^= goalPercentage;
        h *= 1000003;
        h ^= showSleep ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "SleepHomeModel{"
                + "value=" + value + ", "
                + "goal=" + goal + ", "
                + "goalPercentage=" + goalPercentage + ", "
                + "showSleep=" + showSleep
                + "}";
    }

    private SleepHomeModelImpl(
            long value,
            long goal,
            int goalPercentage,
            boolean showSleep) {
        this.value = value;
        this.goal = goal;
        this.goalPercentage = goalPercentage;
        this.showSleep = showSleep;
    }

    static final class SleepHomeModelImplBuilder extends DashboardStates.SleepHomeModel.SleepHomeModelBuilder {

        /**
         * Boxed so null can mean "never set"; the primitive setters autobox, so a set value is not
         * null.
         */
        private Long value;

        private Long goal;

        private Integer goalPercentage;

        private Boolean showSleep;

        @Override
        public DashboardStates.SleepHomeModel build() {
            // Lists every unset name in one exception. With only goal and showSleep unset, the
            // message is "Missing required properties: goal showSleep".
            String missing = "";
            if (value == null) {
                missing += " value";
            }
            if (goal == null) {
                missing += " goal";
            }
            if (goalPercentage == null) {
                missing += " goalPercentage";
            }
            if (showSleep == null) {
                missing += " showSleep";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new SleepHomeModelImpl(
                    value,
                    goal,
                    goalPercentage,
                    showSleep);
        }

        @Override
        public DashboardStates.SleepHomeModel.SleepHomeModelBuilder setGoal(
                long goal) {
            this.goal = goal;
            return this;
        }

        @Override
        public DashboardStates.SleepHomeModel.SleepHomeModelBuilder setGoalPercentage(
                int goalPercentage) {
            this.goalPercentage = goalPercentage;
            return this;
        }

        @Override
        public DashboardStates.SleepHomeModel.SleepHomeModelBuilder setShowSleep(
                boolean showSleep) {
            this.showSleep = showSleep;
            return this;
        }

        @Override
        public DashboardStates.SleepHomeModel.SleepHomeModelBuilder setValue(
                long value) {
            this.value = value;
            return this;
        }

    }

}
