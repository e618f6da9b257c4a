/*
 * Combines the four dashboard inputs into one immutable value: a hydration pair, made of a day
 * model and a string, plus the sleep, meditation and activity view states. The builder has one
 * setter per input, and build() fails with a list of every input still unset before calling the
 * private constructor. equals, hashCode and toString run over the same four fields in the same
 * order, and equals works through the abstract type's getters.
 */
package dashboard;

import android.util.Pair;

import com.fenrolor.cacao.data.model.HydrationDayModel;

final class HomeActivityZippedStateImpl extends DashboardStates.HomeActivityZippedState {

    /**
     * An android.util.Pair; its own equals and hashCode decide how this field compares and hashes,
     * so two pairs with equal components count as equal.
     */
    private final Pair<HydrationDayModel, String> hydrationDayModelStringPair;

    @Override
    public Pair<HydrationDayModel, String> getHydrationPair() {
        return hydrationDayModelStringPair;
    }

    /**
     * Returned by getSleepSummary. As with the other fields, the getter name differs from the
     * field name, and equals relies on that pairing.
     */
    private final DashboardStates.SleepHomeModel sleepHomeModel;

    @Override
    public DashboardStates.SleepHomeModel getSleepSummary() {
        return sleepHomeModel;
    }

    private final DashboardStates.HomeMeditationViewState homeMeditationViewState;

    @Override
    public DashboardStates.HomeMeditationViewState getStressSummary() {
        return homeMeditationViewState;
    }

    private final DashboardStates.HomeActivityViewState homeActivityViewState;

    @Override
    public DashboardStates.HomeActivityViewState getDailyStats() {
        return homeActivityViewState;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any HomeActivityZippedState and compares through its getters, so an instance of
        // another subclass with equal parts is reported equal from this side.
        if (o instanceof DashboardStates.HomeActivityZippedState) {
            DashboardStates.HomeActivityZippedState that = (DashboardStates.HomeActivityZippedState) o;
            // The own fields are dereferenced without null checks; build() guarantees none is
            // null, and a null from the other side's getter makes that comparison false.
            return this.hydrationDayModelStringPair.equals(that.getHydrationPair())
                    && this.sleepHomeModel.equals(that.getSleepSummary())
                    && this.homeMeditationViewState.equals(that.getStressSummary())
                    && this.homeActivityViewState.equals(that.getDailyStats());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in equals order, multiplies by 1000003 and XORs in that
        // field's hash. Equal instances therefore get equal hashes, and moving a field within the
        // chain changes every hash.
        int h = 1;
        h *= 1000003;
        h ^= hydrationDayModelStringPair.hashCode();
        h *= 1000003;
        h ^= sleepHomeModel.hashCode();
        h *= 1000003;
        h ^= homeMeditationViewState.hashCode();
        h *= 1000003;
        h ^= homeActivityViewState.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "HomeActivityZippedState{"
                + "hydrationDayModelStringPair=" + hydrationDayModelStringPair + ", "
                + "sleepHomeModel=" + sleepHomeModel + ", "
                + "homeMeditationViewState=" + homeMeditationViewState + ", "
                + "homeActivityViewState=" + homeActivityViewState
                + "}";
    }

    /**
     * Private so that construction goes only through build(), after the null checks.
     */
    private HomeActivityZippedStateImpl(
            Pair<HydrationDayModel, String> hydrationDayModelStringPair,
            DashboardStates.SleepHomeModel sleepHomeModel,
            DashboardStates.HomeMeditationViewState homeMeditationViewState,
            DashboardStates.HomeActivityViewState homeActivityViewState) {
        this.hydrationDayModelStringPair = hydrationDayModelStringPair;
        this.sleepHomeModel = sleepHomeModel;
        this.homeMeditationViewState = homeMeditationViewState;
        this.homeActivityViewState = homeActivityViewState;
    }

    /**
     * Mutable, with fields starting null, which build() treats as missing; each setter returns
     * this for chaining, and passing null to a setter marks that input as missing again.
     */
    static final class HomeActivityZippedStateImplBuilder extends DashboardStates.HomeActivityZippedState.HomeActivityZippedStateBuilder {

        private Pair<HydrationDayModel, String> hydrationDayModelStringPair;

        private DashboardStates.SleepHomeModel sleepHomeModel;

        private DashboardStates.HomeMeditationViewState homeMeditationViewState;

        private DashboardStates.HomeActivityViewState homeActivityViewState;

        @Override
        public DashboardStates.HomeActivityZippedState build() {
            // Adds the name of each unset input in a fixed order. With only the pair and the
            // activity state unset, the message is "Missing required properties:
            // hydrationDayModelStringPair homeActivityViewState".
            String missing = "";
            if (hydrationDayModelStringPair == null) {
                missing += " hydrationDayModelStringPair";
            }
            if (sleepHomeModel == null) {
                missing += " sleepHomeModel";
            }
            if (homeMeditationViewState == null) {
                missing += " homeMeditationViewState";
            }
            if (homeActivityViewState == null) {
                missing += " homeActivityViewState";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Reached only when missing is empty, that is, when all four inputs were given
            // non-null values.
            return new HomeActivityZippedStateImpl(
                    hydrationDayModelStringPair,
                    sleepHomeModel,
                    homeMeditationViewState,
                    homeActivityViewState);
        }

        @Override
        public DashboardStates.HomeActivityZippedState.HomeActivityZippedStateBuilder setHomeActivityViewState(
                DashboardStates.HomeActivityViewState homeActivityViewState) {
            this.homeActivityViewState = homeActivityViewState;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityZippedState.HomeActivityZippedStateBuilder setHomeMeditationViewState(
                DashboardStates.HomeMeditationViewState homeMeditationViewState) {
            this.homeMeditationViewState = homeMeditationViewState;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityZippedState.HomeActivityZippedStateBuilder setHydrationDayModelStringPair(
                Pair<HydrationDayModel, String> hydrationDayModelStringPair) {
            this.hydrationDayModelStringPair = hydrationDayModelStringPair;
            return this;
        }

        @Override
        public DashboardStates.HomeActivityZippedState.HomeActivityZippedStateBuilder setSleepHomeModel(
                DashboardStates.SleepHomeModel sleepHomeModel) {
            this.sleepHomeModel = sleepHomeModel;
            return this;
        }

    }

}
