/*
 * Holds one dashboard history snapshot: a day's hydration model, the activity, sleep and
 * meditation view states and a unit string, all final, together with the builder that creates it.
 * Values enter through the builder's setters, and build() checks that all five were set before
 * calling the private constructor. The instance then hands them back through the overridden
 * getters. equals and hashCode cover the same five values, so snapshots with equal parts compare
 * and hash alike. toBuilder seeds a fresh builder from an existing snapshot, which is how a
 * changed copy is made without touching the original.
 */
package dashboard;

import com.fenrolor.cacao.data.model.HydrationDayModel;

final class HistoryStateImpl extends DashboardStates.HistoryState {

    /**
     * Returned by getDayModel; not null in any built instance, because the constructor's only
     * caller is build(), which rejects a null here.
     */
    private final HydrationDayModel waterIntakeDayModel;

    @Override
    public HydrationDayModel getDayModel() {
        return waterIntakeDayModel;
    }

    private final DashboardStates.HomeActivityViewState activityHomeModel;

    private final DashboardStates.SleepHomeModel sleepHomeModel;

    private final DashboardStates.HomeMeditationViewState meditationHomeModel;

    /**
     * Returned by getUnit2 and compared with String.equals, so a difference in case or spacing
     * alone makes two snapshots unequal.
     */
    private final String hydrationUnit;

    @Override
    public DashboardStates.HomeActivityViewState getDailyStats() {
        return activityHomeModel;
    }

    @Override
    public String getUnit2() {
        return hydrationUnit;
    }

    @Override
    public DashboardStates.HomeMeditationViewState getStressSummary() {
        return meditationHomeModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any HistoryState, not only this class, and reads the other side through its
        // getters, so this side reports equal for another subclass holding equal values.
        if (o instanceof DashboardStates.HistoryState) {
            DashboardStates.HistoryState that = (DashboardStates.HistoryState) o;
            // The own fields are dereferenced without null checks because build() refuses nulls; a
            // null from the other object's getter just makes that field's equals return false.
            return this.waterIntakeDayModel.equals(that.getDayModel())
                    && this.activityHomeModel.equals(that.getDailyStats())
                    && this.sleepHomeModel.equals(that.getSleepSummary())
                    && this.meditationHomeModel.equals(that.getStressSummary())
                    && this.hydrationUnit.equals(that.getUnit2());
        }
        return false;
    }

    @Override
    public DashboardStates.SleepHomeModel getSleepSummary() {
        return sleepHomeModel;
    }

    @Override
    public DashboardStates.HistoryState.HistoryStateBuilder toBuilder() {
        // Returns a new builder filled from this instance; changing that builder and calling
        // build() yields a separate object and leaves this one as it is.
        return new HistoryStateImpl.HistoryStateImplBuilder(this);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash, so
        // field order matters. It runs in the same order as equals, and every field equals
        // compares is folded in, keeping equal instances at equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= waterIntakeDayModel.hashCode();
        h *= 1000003;
        h ^= activityHomeModel.hashCode();
        h *= 1000003;
        h ^= sleepHomeModel.hashCode();
        h *= 1000003;
        h ^= meditationHomeModel.hashCode();
        h *= 1000003;
        h ^= hydrationUnit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "HistoryState{"
                + "waterIntakeDayModel=" + waterIntakeDayModel + ", "
                + "activityHomeModel=" + activityHomeModel + ", "
                + "sleepHomeModel=" + sleepHomeModel + ", "
                + "meditationHomeModel=" + meditationHomeModel + ", "
                + "hydrationUnit=" + hydrationUnit
                + "}";
    }

    /**
     * Private, so instances come only from build(), which has already checked every argument for
     * null.
     */
    private HistoryStateImpl(
            HydrationDayModel waterIntakeDayModel,
            DashboardStates.HomeActivityViewState activityHomeModel,
            DashboardStates.SleepHomeModel sleepHomeModel,
            DashboardStates.HomeMeditationViewState meditationHomeModel,
            String hydrationUnit) {
        this.waterIntakeDayModel = waterIntakeDayModel;
        this.activityHomeModel = activityHomeModel;
        this.sleepHomeModel = sleepHomeModel;
        this.meditationHomeModel = meditationHomeModel;
        this.hydrationUnit = hydrationUnit;
    }

    /**
     * Mutable accumulator whose fields start null, with null meaning "not set yet"; each setter
     * stores its argument and returns this so calls can be chained, and passing null puts a
     * property back into the missing state.
     */
    static final class HistoryStateImplBuilder extends DashboardStates.HistoryState.HistoryStateBuilder {

        private HydrationDayModel waterIntakeDayModel;

        private DashboardStates.HomeActivityViewState activityHomeModel;

        private DashboardStates.SleepHomeModel sleepHomeModel;

        private DashboardStates.HomeMeditationViewState meditationHomeModel;

        private String hydrationUnit;

        HistoryStateImplBuilder() {
        }

        @Override
        public DashboardStates.HistoryState.HistoryStateBuilder setActivityHomeModel(
                DashboardStates.HomeActivityViewState activityHomeModel) {
            this.activityHomeModel = activityHomeModel;
            return this;
        }

        @Override
        public DashboardStates.HistoryState build() {
            // Gathers the names of every unset property before failing, so one exception lists
            // them all. For example, with the sleep model and unit left unset the message is
            // "Missing required properties: sleepHomeModel hydrationUnit".
            String missing = "";
            if (waterIntakeDayModel == null) {
                missing += " waterIntakeDayModel";
            }
            if (activityHomeModel == null) {
                missing += " activityHomeModel";
            }
            if (sleepHomeModel == null) {
                missing += " sleepHomeModel";
            }
            if (meditationHomeModel == null) {
                missing += " meditationHomeModel";
            }
            if (hydrationUnit == null) {
                missing += " hydrationUnit";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new HistoryStateImpl(
                    waterIntakeDayModel,
                    activityHomeModel,
                    sleepHomeModel,
                    meditationHomeModel,
                    hydrationUnit);
        }

        @Override
        public DashboardStates.HistoryState.HistoryStateBuilder setHydrationUnit(String hydrationUnit) {
            this.hydrationUnit = hydrationUnit;
            return this;
        }

        @Override
        public DashboardStates.HistoryState.HistoryStateBuilder setMeditationHomeModel(
                DashboardStates.HomeMeditationViewState meditationHomeModel) {
            this.meditationHomeModel = meditationHomeModel;
            return this;
        }

        @Override
        public DashboardStates.HistoryState.HistoryStateBuilder setSleepHomeModel(
                DashboardStates.SleepHomeModel sleepHomeModel) {
            this.sleepHomeModel = sleepHomeModel;
            return this;
        }

        @Override
        public DashboardStates.HistoryState.HistoryStateBuilder setWaterIntakeDayModel(
                HydrationDayModel waterIntakeDayModel) {
            this.waterIntakeDayModel = waterIntakeDayModel;
            return this;
        }

        /**
         * Used by toBuilder: copies all five values through the source's getters, so build() on an
         * unchanged copy returns an instance equal to the source.
         */
        HistoryStateImplBuilder(DashboardStates.HistoryState source) {
            this.waterIntakeDayModel = source.getDayModel();
            this.activityHomeModel = source.getDailyStats();
            this.sleepHomeModel = source.getSleepSummary();
            this.meditationHomeModel = source.getStressSummary();
            this.hydrationUnit = source.getUnit2();
        }

    }

}
