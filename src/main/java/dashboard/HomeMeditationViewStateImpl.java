/*
 * Holds the meditation figures: two longs, five ints and two flags, created through a builder. The
 * builder stores boxed values so an unset one stays null. build() names every unset value in one
 * IllegalStateException before unboxing into the private constructor. Getter names differ from
 * field names throughout, and equals, hashCode and toString each cover all nine fields in the same
 * order.
 */
package dashboard;

final class HomeMeditationViewStateImpl extends DashboardStates.HomeMeditationViewState {

    /**
     * Returned by getTotal. The remaining pairs are getUpdatedAt with timeGoal, getCount with
     * timeGoalPercentage, getLimit with sessionValue, getGoal with sessionGoal, getRemaining with
     * sessionGoalPercentage, getSteps with currentGoalPercentage, isComplete with showMinutes and
     * isActive with showMeditation.
     */
    private final long timeValue;

    @Override
    public long getTotal() {
        return timeValue;
    }

    private final long timeGoal;

    @Override
    public long getUpdatedAt() {
        return timeGoal;
    }

    private final int timeGoalPercentage;

    @Override
    public int getCount() {
        return timeGoalPercentage;
    }

    private final int sessionValue;

    @Override
    public int getLimit() {
        return sessionValue;
    }

    private final int sessionGoal;

    @Override
    public int getGoal() {
        return sessionGoal;
    }

    private final int sessionGoalPercentage;

    @Override
    public int getRemaining() {
        return sessionGoalPercentage;
    }

    /**
     * Stored as given, like the other percentage fields; nothing here limits it to a range or
     * derives it from the time or session values.
     */
    private final int currentGoalPercentage;

    @Override
    public int getSteps() {
        return currentGoalPercentage;
    }

    private final boolean showMinutes;

    @Override
    public boolean isComplete() {
        return showMinutes;
    }

    private final boolean showMeditation;

    @Override
    public boolean isActive() {
        return showMeditation;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any HomeMeditationViewState through the getters listed above, so a field
        // matched to the wrong getter would silently break equality between otherwise equal
        // instances.
        if (o instanceof DashboardStates.HomeMeditationViewState) {
            DashboardStates.HomeMeditationViewState that = (DashboardStates.HomeMeditationViewState) o;
            // All nine fields are primitives, so each comparison is a plain ==, with no null
            // handling needed.
            return this.timeValue == that.getTotal()
                    && this.timeGoal == that.getUpdatedAt()
                    && this.timeGoalPercentage == that.getCount()
                    && this.sessionValue == that.getLimit()
                    && this.sessionGoal == that.getGoal()
                    && this.sessionGoalPercentage == that.getRemaining()
                    && this.currentGoalPercentage == that.getSteps()
                    && this.showMinutes == that.isComplete()
                    && this.showMeditation == that.isActive();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then XORing, following the same
        // order equals uses. Equal instances thus hash alike, while the same numbers placed in
        // different fields usually do not.
        int h = 1;
        h *= 1000003;
        // Folds a long into an int by XORing its top and bottom halves. For example, -1 gives
        // 4294967295 ^ -1, whose low 32 bits are all zero, so -1 hashes the same as 0.
        h ^= (int) ((timeValue >>> 32) ^ timeValue);
        h *= 1000003;
        h ^= (int) ((timeGoal >>> 32) ^ timeGoal);
        h *= 1000003;
        h ^= timeGoalPercentage;
        h *= 1000003;
        h ^= sessionValue;
        h *= 1000003;
        h ^= sessionGoal;
        h *= 1000003;
        h ^= sessionGoalPercentage;
        h *= 1000003;
        h ^= currentGoalPercentage;
        h *= 1000003;
        // Flags add 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
        h ^= showMinutes ? 1231 : 1237;
        h *= 1000003;
        h ^= showMeditation ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "HomeMeditationViewState{"
                + "timeValue=" + timeValue + ", "
                + "timeGoal=" + timeGoal + ", "
                + "timeGoalPercentage=" + timeGoalPercentage + ", "
                + "sessionValue=" + sessionValue + ", "
                + "sessionGoal=" + sessionGoal + ", "
                + "sessionGoalPercentage=" + sessionGoalPercentage + ", "
                + "currentGoalPercentage=" + currentGoalPercentage + ", "
                + "showMinutes=" + showMinutes + ", "
                + "showMeditation=" + showMeditation
                + "}";
    }

    /**
     * Private; build() is the only caller and has already confirmed that all nine values were set.
     */
    private HomeMeditationViewStateImpl(
            long timeValue,
            long timeGoal,
            int timeGoalPercentage,
            int sessionValue,
            int sessionGoal,
            int sessionGoalPercentage,
            int currentGoalPercentage,
            boolean showMinutes,
            boolean showMeditation) {
        this.timeValue = timeValue;
        this.timeGoal = timeGoal;
        this.timeGoalPercentage = timeGoalPercentage;
        this.sessionValue = sessionValue;
        this.sessionGoal = sessionGoal;
        this.sessionGoalPercentage = sessionGoalPercentage;
        this.currentGoalPercentage = currentGoalPercentage;
        this.showMinutes = showMinutes;
        this.showMeditation = showMeditation;
    }

    /**
     * Each field is boxed so that null marks a value that was never set. Setters take primitives
     * and autobox them, so once set a field cannot return to null; the builder keeps no copy
     * constructor here, so it starts empty.
     */
    static final class HomeMeditationViewStateImplBuilder extends DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder {

        private Long timeValue;

        private Long timeGoal;

        private Integer timeGoalPercentage;

        private Integer sessionValue;

        private Integer sessionGoal;

        private Integer sessionGoalPercentage;

        private Integer currentGoalPercentage;

        private Boolean showMinutes;

        private Boolean showMeditation;

        @Override
        public DashboardStates.HomeMeditationViewState build() {
            // Appends the name of each unset value in declaration order and throws once at the
            // end. For example, with only sessionGoal and showMinutes unset, the message is
            // "Missing required properties: sessionGoal showMinutes".
            String missing = "";
            if (timeValue == null) {
                missing += " timeValue";
            }
            if (timeGoal == null) {
                missing += " timeGoal";
            }
            if (timeGoalPercentage == null) {
                missing += " timeGoalPercentage";
            }
            if (sessionValue == null) {
                missing += " sessionValue";
            }
            if (sessionGoal == null) {
                missing += " sessionGoal";
            }
            if (sessionGoalPercentage == null) {
                missing += " sessionGoalPercentage";
            }
            if (currentGoalPercentage == null) {
                missing += " currentGoalPercentage";
            }
            if (showMinutes == null) {
                missing += " showMinutes";
            }
            if (showMeditation == null) {
                missing += " showMeditation";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing here cannot meet a null, because reaching this line requires missing to be
            // empty.
            return new HomeMeditationViewStateImpl(
                    timeValue,
                    timeGoal,
                    timeGoalPercentage,
                    sessionValue,
                    sessionGoal,
                    sessionGoalPercentage,
                    currentGoalPercentage,
                    showMinutes,
                    showMeditation);
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setCurrentGoalPercentage(
                int currentGoalPercentage) {
            this.currentGoalPercentage = currentGoalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setSessionGoal(
                int sessionGoal) {
            this.sessionGoal = sessionGoal;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setSessionGoalPercentage(
                int sessionGoalPercentage) {
            this.sessionGoalPercentage = sessionGoalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setSessionValue(
                int sessionValue) {
            this.sessionValue = sessionValue;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setShowMeditation(
                boolean showMeditation) {
            this.showMeditation = showMeditation;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setShowMinutes(
                boolean showMinutes) {
            this.showMinutes = showMinutes;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setTimeGoal(
                long timeGoal) {
            this.timeGoal = timeGoal;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setTimeGoalPercentage(
                int timeGoalPercentage) {
            this.timeGoalPercentage = timeGoalPercentage;
            return this;
        }

        @Override
        public DashboardStates.HomeMeditationViewState.HomeMeditationViewStateBuilder setTimeValue(
                long timeValue) {
            this.timeValue = timeValue;
            return this;
        }

    }

}
