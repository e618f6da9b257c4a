/*
 * Holds three float settings for the overall stress factors (highThreshold, mediumThreshold and
 * initialOffsetFromCenter) and exposes them through accessors that Jackson serializes under their
 * field names. equals accepts any StressFactors.OverallFactors and compares the raw float bits of
 * all three values. hashCode mixes those same bits, which keeps the two consistent.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class OverallSettings extends StressFactors.OverallFactors {
    private final float highThreshold;
    private final float mediumThreshold;
    private final float initialOffsetFromCenter;

    /**
     * Arguments are positional and all float, so a swap compiles silently; keep the order high,
     * medium, offset.
     */
    OverallSettings(float highThreshold, float mediumThreshold, float initialOffsetFromCenter) {
        this.highThreshold = highThreshold;
        this.mediumThreshold = mediumThreshold;
        this.initialOffsetFromCenter = initialOffsetFromCenter;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StressFactors.OverallFactors) {
            StressFactors.OverallFactors that = (StressFactors.OverallFactors) o;
            // Comparing bits makes NaN equal to NaN and 0.0f unequal to -0.0f.
            return (Float.floatToIntBits(this.highThreshold)
                    == Float.floatToIntBits(that.highThreshold()))
                    && (Float.floatToIntBits(this.mediumThreshold)
                    == Float.floatToIntBits(that.mediumThreshold()))
                    && (Float.floatToIntBits(this.initialOffsetFromCenter)
                    == Float.floatToIntBits(that.initialOffsetFromCenter()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as the menstrual-cycle settings, here
        // over the three fields in declaration order.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.highThreshold);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.mediumThreshold);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.initialOffsetFromCenter);
        return h;
    }

    @Override
    @JsonProperty("highThreshold")
    public float highThreshold() {
        return highThreshold;
    }

    @Override
    @JsonProperty("initialOffsetFromCenter")
    public float initialOffsetFromCenter() {
        return initialOffsetFromCenter;
    }

    @Override
    @JsonProperty("mediumThreshold")
    public float mediumThreshold() {
        return mediumThreshold;
    }

    @Override
    public String toString() {
        return "Overall{"
                + "highThreshold=" + highThreshold
                + ", mediumThreshold=" + mediumThreshold
                + ", initialOffsetFromCenter=" + initialOffsetFromCenter
                + "}";
    }

}
