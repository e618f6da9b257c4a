/*
 * Holds three float settings for the pregnancy stress factors (valueConstant, highThreshold and
 * mediumThreshold) and exposes them through Jackson-annotated accessors named after the fields.
 * equals accepts any StressFactors.PregnancyFactors and compares all three values by their raw
 * float bits. hashCode mixes the same bits, and toString labels its output Pregnancy.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class PregnancySettings extends StressFactors.PregnancyFactors {

    private final float valueConstant;
    private final float highThreshold;
    private final float mediumThreshold;

    /**
     * Arguments are positional and all float; keep the order valueConstant, highThreshold,
     * mediumThreshold.
     */
    PregnancySettings(float valueConstant, float highThreshold, float mediumThreshold) {
        this.valueConstant = valueConstant;
        this.highThreshold = highThreshold;
        this.mediumThreshold = mediumThreshold;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StressFactors.PregnancyFactors) {
            StressFactors.PregnancyFactors that = (StressFactors.PregnancyFactors) o;
            // Comparing bits makes NaN equal to NaN and 0.0f unequal to -0.0f, consistent with
            // hashCode.
            return (Float.floatToIntBits(this.valueConstant)
                    == Float.floatToIntBits(that.valueConstant()))
                    && (Float.floatToIntBits(this.highThreshold)
                    == Float.floatToIntBits(that.highThreshold()))
                    && (Float.floatToIntBits(this.mediumThreshold)
                    == Float.floatToIntBits(that.mediumThreshold()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field's bits in declaration order; any field
        // added to equals belongs here too.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.valueConstant);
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
    @JsonProperty("mediumThreshold")
    public float mediumThreshold() {
        return mediumThreshold;
    }

    @Override
    public String toString() {
        return "Pregnancy{"
                + "valueConstant=" + valueConstant
                + ", highThreshold=" + highThreshold
                + ", mediumThreshold=" + mediumThreshold
                + "}";
    }

    @Override
    @JsonProperty("valueConstant")
    public float valueConstant() {
        return valueConstant;
    }
}
