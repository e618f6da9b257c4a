/*
 * Bundles the inputs CaloriePlanner.PlanParams exposes: hydration goal factors, a user profile, a
 * date-keyed history of values, and a minimum and maximum intake. The nested builder collects the
 * five values, and build() rejects any that were never set before calling the private constructor,
 * which only build() calls. Because the three object fields are non-null on that path, equals and
 * hashCode call their methods without null checks.
 */
package app.energy;

import java.util.TreeMap;

import org.joda.time.DateTime;

final class InputValue extends CaloriePlanner.PlanParams {

    private final HydrationGoalFactors settings;
    private final UserProfile2 profile;
    /**
     * Held by reference exactly as passed to the builder. Later changes to the caller's map
     * therefore show through this object and alter its equals and hashCode results.
     */
    private final TreeMap<DateTime, Double> history;
    private final double minIntake;
    private final double maxIntake;

    @java.lang.Override
    public HydrationGoalFactors getSettings() {
        return settings;
    }

    @java.lang.Override
    public UserProfile2 getProfile() {
        return profile;
    }

    @java.lang.Override
    public TreeMap<DateTime, Double> getHistory() {
        return history;
    }

    @java.lang.Override
    public double getMaxIntake() {
        return maxIntake;
    }

    @java.lang.Override
    public String toString() {
        // The labels differ from the field names: settings prints as config, profile as data,
        // history as previousIntakeDataInLitres, and minIntake and maxIntake under the two
        // regression-line labels. The builder's error message uses the same labels.
        return "Input{" +
                "config=" + settings + ", " +
                "data=" + profile + ", " +
                "previousIntakeDataInLitres=" + history + ", "
                +
                "previousRegressionLineSlope=" + minIntake + ", "
                +
                "previousRegressionLineIntercept=" + maxIntake + "}";
    }

    @java.lang.Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PlanParams with equal values compares equal, whatever its class. The history check
        // follows the Map equality contract, so two maps with the same date-to-value entries
        // match.
        if (o instanceof CaloriePlanner.PlanParams) {
            CaloriePlanner.PlanParams that = (CaloriePlanner.PlanParams) o;
            return (this.settings.equals(that.getSettings()))
                    && (this.profile.equals(that.getProfile()))
                    && (this.history.equals(that.getHistory()))
                    && (Double.doubleToLongBits(this.minIntake) == Double.doubleToLongBits(that.getMinIntake()))
                    && (Double.doubleToLongBits(this.maxIntake) == Double.doubleToLongBits(that.getMaxIntake()));
        }
        return false;
    }

    @java.lang.Override
    public double getMinIntake() {
        return minIntake;
    }

    @java.lang.Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-and-XOR scheme as the other value classes. Object
        // fields contribute their own hashCode, and the intakes their folded bit patterns.
        int h = 1;
        h *= 1000003;
        h ^= settings.hashCode();
        h *= 1000003;
        h ^= profile.hashCode();
        h *= 1000003;
        h ^= history.hashCode();
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.minIntake) >>> 32) ^ Double.doubleToLongBits(this.minIntake);
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.maxIntake) >>> 32) ^ Double.doubleToLongBits(this.maxIntake);
        return h;
    }

    private InputValue(
            HydrationGoalFactors settings,
            UserProfile2 profile,
            TreeMap<DateTime, Double> history,
            double minIntake,
            double maxIntake) {
        this.settings = settings;
        this.profile = profile;
        this.history = history;
        this.minIntake = minIntake;
        this.maxIntake = maxIntake;
    }

    /**
     * All fields start null. The intakes are boxed so that an unset value can be told apart from
     * 0.0.
     */
    static final class Builder extends CaloriePlanner.PlanParams.PlanParamsBuilder {
        private HydrationGoalFactors settings;
        private UserProfile2 profile;
        private TreeMap<DateTime, Double> history;
        private Double minIntake;
        private Double maxIntake;

        Builder() {
        }

        @Override
        public CaloriePlanner.PlanParams.PlanParamsBuilder setSettings(HydrationGoalFactors settings) {
            this.settings = settings;
            return this;
        }

        @Override
        public CaloriePlanner.PlanParams.PlanParamsBuilder setProfile(UserProfile2 profile) {
            this.profile = profile;
            return this;
        }

        @Override
        public CaloriePlanner.PlanParams.PlanParamsBuilder setHistory(TreeMap<DateTime, Double> history) {
            this.history = history;
            return this;
        }

        @Override
        public CaloriePlanner.PlanParams.PlanParamsBuilder setMaxIntake(double maxIntake) {
            this.maxIntake = maxIntake;
            return this;
        }

        public CaloriePlanner.PlanParams.PlanParamsBuilder setMinIntake(double minIntake) {
            this.minIntake = minIntake;
            return this;
        }

        @Override
        public CaloriePlanner.PlanParams build() {
            // Collects every unset property, under the toString labels, before throwing. For
            // example, a builder with only settings and profile set fails with: Missing required
            // properties: previousIntakeDataInLitres previousRegressionLineSlope
            // previousRegressionLineIntercept.
            String missing = "";
            if (this.settings == null) {
                missing += " config";
            }
            if (this.profile == null) {
                missing += " data";
            }
            if (this.history == null) {
                missing += " previousIntakeDataInLitres";
            }
            if (this.minIntake == null) {
                missing += " previousRegressionLineSlope";
            }
            if (this.maxIntake == null) {
                missing += " previousRegressionLineIntercept";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new InputValue(
                    this.settings,
                    this.profile,
                    this.history,
                    this.minIntake,
                    this.maxIntake);
        }
    }

}
