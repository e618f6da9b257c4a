/*
 * Holds pregnancy stress settings in final fields: two non-linear bounds, a UI coefficient and the
 * stressWeekIndexes array. Construction needs a subclass. Equality and hashing are by value, using
 * the array's contents and the doubles' bit patterns.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import app.activity.params.StressFactors.PregnancyFactors;

import java.util.Arrays;

abstract class Pregnancy2 extends PregnancyFactors {
    private final double nonLinearHigh;
    private final double nonLinearLow;
    private final double[] stressWeekIndexes;
    private final double uiCoefficient;

    /**
     * Only the array is checked; a null one throws a NullPointerException naming the field.
     */
    Pregnancy2(double nonLinearHigh, double nonLinearLow, double[] stressWeekIndexes, double uiCoefficient) {
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
        if (stressWeekIndexes == null) {
            throw new NullPointerException("Null stressWeekIndexes");
        }
        this.stressWeekIndexes = stressWeekIndexes;
        this.uiCoefficient = uiCoefficient;
    }

    @Override
    @SerializedName("nonLinearHigh")
    public double getNonLinearHigh() {
        return nonLinearHigh;
    }

    @Override
    @SerializedName("nonLinearLow")
    public double getNonLinearLow() {
        return nonLinearLow;
    }

    @Override
    @SerializedName("stressWeekIndexes")
    public double[] getStressWeekIndexes() {
        return stressWeekIndexes;
    }

    @Override
    @SerializedName("uiCoefficient")
    public double getUiCoefficient() {
        return uiCoefficient;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PregnancyFactors with the same bounds, coefficient and array contents is equal.
        // Doubles are compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0.
        if (o instanceof PregnancyFactors) {
            PregnancyFactors that = (PregnancyFactors) o;
            return Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow())
                    && Arrays.equals(stressWeekIndexes,
                            that instanceof Pregnancy2 ? ((Pregnancy2) that).stressWeekIndexes : that.getStressWeekIndexes())
                    && Double.doubleToLongBits(uiCoefficient) == Double.doubleToLongBits(that.getUiCoefficient());
        }
        return false;
    }

    /**
     * Mixes fields in equals order by multiplying by 1000003 and then XORing. Each double
     * contributes the XOR of its high and low 32 bits, and the array contributes Arrays.hashCode,
     * so equal contents hash alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        h *= 1000003;
        h ^= Arrays.hashCode(stressWeekIndexes);
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(uiCoefficient) >>> 32) ^ Double.doubleToLongBits(uiCoefficient));
        return h;
    }

    /**
     * The label printed is Pregnancy, not the class name, and the array is printed by content.
     */
    @Override
    public String toString() {
        return "Pregnancy{nonLinearHigh=" + nonLinearHigh + ", nonLinearLow=" + nonLinearLow
                + ", stressWeekIndexes=" + Arrays.toString(stressWeekIndexes)
                + ", uiCoefficient=" + uiCoefficient + "}";
    }
}
