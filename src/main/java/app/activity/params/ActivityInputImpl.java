/*
 * Pairs an ActivityFactors configuration with ActivityData as the single value the activity score
 * code reads. Both parts must be non-null, and equality and hashing delegate to the two parts.
 */
package app.activity.params;

import app.activity.params.StressFactors.ActivityFactors;

final class ActivityInputImpl extends ActivityScoreCalculator.ActivityInput {
    private final ActivityFactors config;
    private final ActivityScoreCalculator.ActivityData data;

    /**
     * Config is checked first, so when both arguments are null the NullPointerException says "Null
     * config".
     */
    ActivityInputImpl(ActivityFactors config, ActivityScoreCalculator.ActivityData data) {
        if (config == null) {
            throw new NullPointerException("Null config");
        }
        this.config = config;
        if (data == null) {
            throw new NullPointerException("Null data");
        }
        this.data = data;
    }

    @Override
    public ActivityFactors getConfig() {
        return config;
    }

    @Override
    public ActivityScoreCalculator.ActivityData getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ActivityInput with equal config and data matches, whatever its class, since both are
        // read through getters.
        if (o instanceof ActivityScoreCalculator.ActivityInput) {
            ActivityScoreCalculator.ActivityInput that = (ActivityScoreCalculator.ActivityInput) o;
            return config.equals(that.getConfig()) && data.equals(that.getData());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= config.hashCode();
        h *= 1000003;
        h ^= data.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Input{config=" + config + ", data=" + data + "}";
    }
}
