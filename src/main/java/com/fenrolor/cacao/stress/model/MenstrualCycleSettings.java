/*
 * Holds the twelve float parameters of the menstrual-cycle stress factors:
 * cycleSensitivityThreshold, overallWeight, the today, yesterday and two-days-ago weights,
 * maxAgeCoefficient, first- and zero-order coefficients for current and next, and high and medium
 * thresholds. Each accessor is annotated for Jackson under its own field name. equals and hashCode
 * both work on the raw float bits of every field, so any StressFactors.MenstrualCycleFactors
 * holding the same values compares equal. The nested Builder gathers the same twelve values as
 * nullable Float fields and refuses to build while any is unset. toBuilder seeds a Builder from an
 * existing instance, so a caller can change one value and carry the rest over.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Being abstract, this class is never instantiated directly; its constructor is package-private,
 * so only subclasses in this package can supply the values.
 */
abstract class MenstrualCycleSettings extends StressFactors.MenstrualCycleFactors {

    /**
     * Every field is final and assigned only in the constructor, so an instance's values never
     * change; deriving a changed copy goes through toBuilder.
     */
    private final float cycleSensitivityThreshold;
    private final float overallWeight;
    private final float todayWeight;
    private final float yesterdayWeight;
    private final float twoDaysAgoWeight;
    private final float maxAgeCoefficient;
    private final float currentFirstOrderCoefficient;
    private final float currentZeroOrderCoefficient;
    private final float nextFirstOrderCoefficient;
    private final float nextZeroOrderCoefficient;
    private final float highThreshold;
    private final float mediumThreshold;
    
    /**
     * Values are taken positionally in field-declaration order. Because every parameter is a
     * float, swapping two arguments still compiles, so callers must keep this exact order.
     */
    MenstrualCycleSettings(float cycleSensitivityThreshold, float overallWeight, float todayWeight,
            float yesterdayWeight, float twoDaysAgoWeight, float maxAgeCoefficient,
            float currentFirstOrderCoefficient, float currentZeroOrderCoefficient,
            float nextFirstOrderCoefficient, float nextZeroOrderCoefficient, float highThreshold,
            float mediumThreshold) {
        this.cycleSensitivityThreshold = cycleSensitivityThreshold;
        this.overallWeight = overallWeight;
        this.todayWeight = todayWeight;
        this.yesterdayWeight = yesterdayWeight;
        this.twoDaysAgoWeight = twoDaysAgoWeight;
        this.maxAgeCoefficient = maxAgeCoefficient;
        this.currentFirstOrderCoefficient = currentFirstOrderCoefficient;
        this.currentZeroOrderCoefficient = currentZeroOrderCoefficient;
        this.nextFirstOrderCoefficient = nextFirstOrderCoefficient;
        this.nextZeroOrderCoefficient = nextZeroOrderCoefficient;
        this.highThreshold = highThreshold;
        this.mediumThreshold = mediumThreshold;
    }

    @Override
    @JsonProperty("currentFirstOrderCoefficient")
    public float currentFirstOrderCoefficient() {
        return currentFirstOrderCoefficient;
    }

    @Override
    @JsonProperty("currentZeroOrderCoefficient")
    public float currentZeroOrderCoefficient() {
        return currentZeroOrderCoefficient;
    }

    @Override
    @JsonProperty("cycleSensitivityThreshold")
    public float cycleSensitivityThreshold() {
        return cycleSensitivityThreshold;
    }

    /**
     * Accepts any StressFactors.MenstrualCycleFactors, not just this class, and reads the other
     * side only through its accessors. Two different implementations with the same twelve values
     * are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StressFactors.MenstrualCycleFactors) {
            StressFactors.MenstrualCycleFactors that = (StressFactors.MenstrualCycleFactors) o;
            // Comparing floatToIntBits instead of using == makes NaN equal to NaN. It also makes
            // 0.0f unequal to -0.0f, whose bits are 0 and 0x80000000. This matches hashCode, which
            // mixes the same bits.
            return (Float.floatToIntBits(this.cycleSensitivityThreshold)
                    == Float.floatToIntBits(that.cycleSensitivityThreshold()))
                    && (Float.floatToIntBits(this.overallWeight)
                    == Float.floatToIntBits(that.overallWeight()))
                    && (Float.floatToIntBits(this.todayWeight)
                    == Float.floatToIntBits(that.todayWeight()))
                    && (Float.floatToIntBits(this.yesterdayWeight)
                    == Float.floatToIntBits(that.yesterdayWeight()))
                    && (Float.floatToIntBits(this.twoDaysAgoWeight)
                    == Float.floatToIntBits(that.twoDaysAgoWeight()))
                    && (Float.floatToIntBits(this.maxAgeCoefficient)
                    == Float.floatToIntBits(that.maxAgeCoefficient()))
                    && (Float.floatToIntBits(this.currentFirstOrderCoefficient)
                    == Float.floatToIntBits(that.currentFirstOrderCoefficient()))
                    && (Float.floatToIntBits(this.currentZeroOrderCoefficient)
                    == Float.floatToIntBits(that.currentZeroOrderCoefficient()))
                    && (Float.floatToIntBits(this.nextFirstOrderCoefficient)
                    == Float.floatToIntBits(that.nextFirstOrderCoefficient()))
                    && (Float.floatToIntBits(this.nextZeroOrderCoefficient)
                    == Float.floatToIntBits(that.nextZeroOrderCoefficient()))
                    && (Float.floatToIntBits(this.highThreshold)
                    == Float.floatToIntBits(that.highThreshold()))
                    && (Float.floatToIntBits(this.mediumThreshold)
                    == Float.floatToIntBits(that.mediumThreshold()));
        }
        // Null also lands here, since instanceof is false for null.
        return false;
    }

    @Override
    public int hashCode() {
        // For each field in declaration order, h is multiplied by 1000003 and then XORed with the
        // field's bits; int overflow simply wraps. For example, after the first multiply h is
        // 1000003, and XOR with 1.0f (0x3F800000) gives 1066353219. Any field added to equals must
        // be added here too.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.cycleSensitivityThreshold);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.overallWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.todayWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.yesterdayWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.twoDaysAgoWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.maxAgeCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.currentFirstOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.currentZeroOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.nextFirstOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.nextZeroOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.highThreshold);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.mediumThreshold);
        return h;
    }

    @Override
    @JsonProperty("highThreshold")
    public float highThreshold() {
        return highThreshold;
    }

    @Override
    @JsonProperty("maxAgeCoefficient")
    public float maxAgeCoefficient() {
        return maxAgeCoefficient;
    }

    @Override
    @JsonProperty("mediumThreshold")
    public float mediumThreshold() {
        return mediumThreshold;
    }

    @Override
    @JsonProperty("nextFirstOrderCoefficient")
    public float nextFirstOrderCoefficient() {
        return nextFirstOrderCoefficient;
    }

    @Override
    @JsonProperty("nextZeroOrderCoefficient")
    public float nextZeroOrderCoefficient() {
        return nextZeroOrderCoefficient;
    }

    @Override
    @JsonProperty("overallWeight")
    public float overallWeight() {
        return overallWeight;
    }

    /**
     * The returned Builder already holds all twelve current values, so build() on it succeeds
     * without any setter call. Set only the values that should differ.
     */
    @Override
    public StressFactors.MenstrualCycleFactors.Builder toBuilder() {
      return new Builder(this);
    }

    @Override
    public String toString() {
        // The label is the fixed text MenstrualCycle rather than the runtime class name, followed
        // by all twelve fields in declaration order.
        return "MenstrualCycle{"
                + "cycleSensitivityThreshold=" + cycleSensitivityThreshold
                + ", overallWeight=" + overallWeight
                + ", todayWeight=" + todayWeight
                + ", yesterdayWeight=" + yesterdayWeight
                + ", twoDaysAgoWeight=" + twoDaysAgoWeight
                + ", maxAgeCoefficient=" + maxAgeCoefficient
                + ", currentFirstOrderCoefficient=" + currentFirstOrderCoefficient
                + ", currentZeroOrderCoefficient=" + currentZeroOrderCoefficient
                + ", nextFirstOrderCoefficient=" + nextFirstOrderCoefficient
                + ", nextZeroOrderCoefficient=" + nextZeroOrderCoefficient
                + ", highThreshold=" + highThreshold
                + ", mediumThreshold=" + mediumThreshold
                + "}";
    }

    @Override
    @JsonProperty("todayWeight")
    public float todayWeight() {
        return todayWeight;
    }

    @Override
    @JsonProperty("twoDaysAgoWeight")
    public float twoDaysAgoWeight() {
        return twoDaysAgoWeight;
    }

    @Override
    @JsonProperty("yesterdayWeight")
    public float yesterdayWeight() {
        return yesterdayWeight;
    }

    /**
     * Each setter stores its argument, overwriting any earlier value, and returns this for
     * chaining. Setters may be called in any order, because only completeness is checked, in
     * build().
     */
    static final class Builder extends StressFactors.MenstrualCycleFactors.Builder {
    /**
     * Boxed Float lets null mean not yet set; a primitive field's default of 0 could not be told
     * apart from a deliberate zero.
     */
    private Float cycleSensitivityThreshold;
    private Float overallWeight;
    private Float todayWeight;
    private Float yesterdayWeight;
    private Float twoDaysAgoWeight;
    private Float maxAgeCoefficient;
    private Float currentFirstOrderCoefficient;
    private Float currentZeroOrderCoefficient;
    private Float nextFirstOrderCoefficient;
    private Float nextZeroOrderCoefficient;
    private Float highThreshold;
    private Float mediumThreshold;

    /**
     * Every field starts null, so all twelve setters must be called before build() succeeds.
     */
    Builder() {}

    @Override
    public StressFactors.MenstrualCycleFactors build() {
        // Instead of failing at the first gap, this collects the name of each unset property, each
        // preceded by a space, so one exception lists them all. With only todayWeight and
        // highThreshold unset, the message reads "Missing required properties: todayWeight
        // highThreshold".
        String missing = "";
        if (this.cycleSensitivityThreshold == null) {
            missing += " cycleSensitivityThreshold";
        }
        if (this.overallWeight == null) {
            missing += " overallWeight";
        }
        if (this.todayWeight == null) {
            missing += " todayWeight";
        }
        if (this.yesterdayWeight == null) {
            missing += " yesterdayWeight";
        }
        if (this.twoDaysAgoWeight == null) {
            missing += " twoDaysAgoWeight";
        }
        if (this.maxAgeCoefficient == null) {
            missing += " maxAgeCoefficient";
        }
        if (this.currentFirstOrderCoefficient == null) {
            missing += " currentFirstOrderCoefficient";
        }
        if (this.currentZeroOrderCoefficient == null) {
            missing += " currentZeroOrderCoefficient";
        }
        if (this.nextFirstOrderCoefficient == null) {
            missing += " nextFirstOrderCoefficient";
        }
        if (this.nextZeroOrderCoefficient == null) {
            missing += " nextZeroOrderCoefficient";
        }
        if (this.highThreshold == null) {
            missing += " highThreshold";
        }
        if (this.mediumThreshold == null) {
            missing += " mediumThreshold";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // Reached only when all twelve fields are non-null, so no null is handed to LinePoint. The
        // values are passed in field-declaration order.
        return new LinePoint(
                this.cycleSensitivityThreshold,
                this.overallWeight,
                this.todayWeight,
                this.yesterdayWeight,
                this.twoDaysAgoWeight,
                this.maxAgeCoefficient,
                this.currentFirstOrderCoefficient,
                this.currentZeroOrderCoefficient,
                this.nextFirstOrderCoefficient,
                this.nextZeroOrderCoefficient,
                this.highThreshold,
                this.mediumThreshold);
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder currentFirstOrderCoefficient(float currentFirstOrderCoefficient) {
        this.currentFirstOrderCoefficient = currentFirstOrderCoefficient;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder currentZeroOrderCoefficient(float currentZeroOrderCoefficient) {
        this.currentZeroOrderCoefficient = currentZeroOrderCoefficient;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder cycleSensitivityThreshold(float cycleSensitivityThreshold) {
        this.cycleSensitivityThreshold = cycleSensitivityThreshold;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder highThreshold(float highThreshold) {
        this.highThreshold = highThreshold;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder maxAgeCoefficient(float maxAgeCoefficient) {
        this.maxAgeCoefficient = maxAgeCoefficient;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder mediumThreshold(float mediumThreshold) {
        this.mediumThreshold = mediumThreshold;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder nextFirstOrderCoefficient(float nextFirstOrderCoefficient) {
        this.nextFirstOrderCoefficient = nextFirstOrderCoefficient;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder nextZeroOrderCoefficient(float nextZeroOrderCoefficient) {
        this.nextZeroOrderCoefficient = nextZeroOrderCoefficient;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder overallWeight(float overallWeight) {
        this.overallWeight = overallWeight;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder todayWeight(float todayWeight) {
        this.todayWeight = todayWeight;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder twoDaysAgoWeight(float twoDaysAgoWeight) {
        this.twoDaysAgoWeight = twoDaysAgoWeight;
        return this;
    }

    @Override
    public StressFactors.MenstrualCycleFactors.Builder yesterdayWeight(float yesterdayWeight) {
        this.yesterdayWeight = yesterdayWeight;
        return this;
    }

    /**
     * Used by toBuilder, this copies each value through the accessors of any factors
     * implementation. source must not be null, because the first accessor call would then throw
     * NullPointerException.
     */
    Builder(StressFactors.MenstrualCycleFactors source) {
      this.cycleSensitivityThreshold = source.cycleSensitivityThreshold();
      this.overallWeight = source.overallWeight();
      this.todayWeight = source.todayWeight();
      this.yesterdayWeight = source.yesterdayWeight();
      this.twoDaysAgoWeight = source.twoDaysAgoWeight();
      this.maxAgeCoefficient = source.maxAgeCoefficient();
      this.currentFirstOrderCoefficient = source.currentFirstOrderCoefficient();
      this.currentZeroOrderCoefficient = source.currentZeroOrderCoefficient();
      this.nextFirstOrderCoefficient = source.nextFirstOrderCoefficient();
      this.nextZeroOrderCoefficient = source.nextZeroOrderCoefficient();
      this.highThreshold = source.highThreshold();
      this.mediumThreshold = source.mediumThreshold();
    }
  }
}
