/*
 * Holds the six factor groups of a StressFactors as required, non-null references and gives the
 * whole configuration value semantics. equals, hashCode and toString delegate to each group in
 * turn, so two configurations are equal when every pair of groups is equal by that group's own
 * equals. The class is abstract, so only subclasses call its constructor.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

abstract class StressFactorsValue extends StressFactors {
    /**
     * Groups are stored as given, without copying; equality therefore rests on each group's own
     * equals implementation.
     */
    private final ActivityFactors activity;
    private final MeditationFactors meditation;
    private final MenstrualCycleFactors menstrualCycle;
    private final OverallFactors overall;
    private final PregnancyFactors pregnancy;
    private final SleepFactors sleep;

    StressFactorsValue(
            ActivityFactors activity,
            MeditationFactors meditation,
            MenstrualCycleFactors menstrualCycle,
            OverallFactors overall,
            PregnancyFactors pregnancy,
            SleepFactors sleep) {
        // The checks run in parameter order, so the first null argument is the one named in the
        // NullPointerException message.
        if (activity == null) {
            throw new NullPointerException("Null activity");
        }
        this.activity = activity;
        if (meditation == null) {
            throw new NullPointerException("Null meditation");
        }
        this.meditation = meditation;
        if (menstrualCycle == null) {
            throw new NullPointerException("Null menstrualCycle");
        }
        this.menstrualCycle = menstrualCycle;
        if (overall == null) {
            throw new NullPointerException("Null overall");
        }
        this.overall = overall;
        if (pregnancy == null) {
            throw new NullPointerException("Null pregnancy");
        }
        this.pregnancy = pregnancy;
        if (sleep == null) {
            throw new NullPointerException("Null sleep");
        }
        this.sleep = sleep;
    }

    @Override
    @SerializedName("activity")
    public ActivityFactors getActivity() {
        return activity;
    }

    @Override
    @SerializedName("meditation")
    public MeditationFactors getMeditation() {
        return meditation;
    }

    @Override
    @SerializedName("menstrualCycle")
    public MenstrualCycleFactors getMenstrualCycle() {
        return menstrualCycle;
    }

    @Override
    @SerializedName("overall")
    public OverallFactors getOverall() {
        return overall;
    }

    @Override
    @SerializedName("pregnancy")
    public PregnancyFactors getPregnancy() {
        return pregnancy;
    }

    @Override
    @SerializedName("sleep")
    public SleepFactors getSleep() {
        return sleep;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any StressFactors implementation can compare equal. If the other object returns null for
        // a group, that group's equals receives null and the comparison fails there.
        if (o instanceof StressFactors) {
            StressFactors that = (StressFactors) o;
            // The && chain stops at the first group that differs, so later groups are not
            // compared.
            return activity.equals(that.getActivity())
                    && meditation.equals(that.getMeditation())
                    && menstrualCycle.equals(that.getMenstrualCycle())
                    && overall.equals(that.getOverall())
                    && pregnancy.equals(that.getPregnancy())
                    && sleep.equals(that.getSleep());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as the group classes, applied to each
        // group's hashCode.
        int h = 1;
        h *= 1000003;
        h ^= activity.hashCode();
        h *= 1000003;
        h ^= meditation.hashCode();
        h *= 1000003;
        h ^= menstrualCycle.hashCode();
        h *= 1000003;
        h ^= overall.hashCode();
        h *= 1000003;
        h ^= pregnancy.hashCode();
        h *= 1000003;
        h ^= sleep.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Each group appears through its own toString, for example "activity=Activity{...}".
        return "StressFactors{activity=" + activity + ", meditation=" + meditation + ", menstrualCycle=" + menstrualCycle
                + ", overall=" + overall + ", pregnancy=" + pregnancy + ", sleep=" + sleep + "}";
    }
}
