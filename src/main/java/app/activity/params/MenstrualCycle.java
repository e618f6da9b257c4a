/*
 * Value type for cycle stress settings, kept in final fields: two non-linear bounds, a UI
 * coefficient, and the two arrays of stress indexes used for the start and end of a cycle. It is
 * abstract with a package-private constructor, so it is instantiated through a subclass. Equality,
 * hashing and toString use array contents and the exact bit patterns of the doubles.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import app.activity.params.StressFactors.MenstrualCycleFactors;

import java.util.Arrays;

abstract class MenstrualCycle extends MenstrualCycleFactors {
    private final double nonLinearHigh;
    private final double nonLinearLow;
    private final double[] stressIndexesEnd;
    private final double[] stressIndexesStart;
    private final double uiCoefficient;

    /**
     * Rejects a null array with a NullPointerException naming the field. The doubles are stored
     * unchecked, and the arrays are kept as passed.
     */
    MenstrualCycle(double nonLinearHigh, double nonLinearLow, double[] stressIndexesEnd,
            double[] stressIndexesStart, double uiCoefficient) {
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
        if (stressIndexesEnd == null) {
            throw new NullPointerException("Null stressIndexesEnd");
        }
        this.stressIndexesEnd = stressIndexesEnd;
        if (stressIndexesStart == null) {
            throw new NullPointerException("Null stressIndexesStart");
        }
        this.stressIndexesStart = stressIndexesStart;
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
    @SerializedName("stressIndexesEnd")
    public double[] getStressIndexesEnd() {
        return stressIndexesEnd;
    }

    @Override
    @SerializedName("stressIndexesStart")
    public double[] getStressIndexesStart() {
        return stressIndexesStart;
    }

    @Override
    @SerializedName("uiCoefficient")
    public double getUiCoefficient() {
        return uiCoefficient;
    }

    /**
     * Matches any MenstrualCycleFactors. Doubles are compared via doubleToLongBits, like
     * Double.equals, so NaN equals NaN while 0.0 and -0.0 differ. Arrays are compared element by
     * element and are read directly when the other object is also a MenstrualCycle.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MenstrualCycleFactors) {
            MenstrualCycleFactors that = (MenstrualCycleFactors) o;
            boolean sameType = that instanceof MenstrualCycle;
            return Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow())
                    && Arrays.equals(stressIndexesEnd,
                            sameType ? ((MenstrualCycle) that).stressIndexesEnd : that.getStressIndexesEnd())
                    && Arrays.equals(stressIndexesStart,
                            sameType ? ((MenstrualCycle) that).stressIndexesStart : that.getStressIndexesStart())
                    && Double.doubleToLongBits(uiCoefficient) == Double.doubleToLongBits(that.getUiCoefficient());
        }
        return false;
    }

    /**
     * Each double is folded to an int by XORing the high and low halves of its bits, as
     * Double.hashCode does: 1.0 has bits 0x3FF0000000000000, giving 0x3FF00000. Fields are mixed
     * in equals order by multiplying by 1000003 and then XORing.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        h *= 1000003;
        h ^= Arrays.hashCode(stressIndexesEnd);
        h *= 1000003;
        h ^= Arrays.hashCode(stressIndexesStart);
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(uiCoefficient) >>> 32) ^ Double.doubleToLongBits(uiCoefficient));
        return h;
    }

    /**
     * Arrays are printed by content through Arrays.toString.
     */
    @Override
    public String toString() {
        return "MenstrualCycle{nonLinearHigh=" + nonLinearHigh + ", nonLinearLow=" + nonLinearLow
                + ", stressIndexesEnd=" + Arrays.toString(stressIndexesEnd)
                + ", stressIndexesStart=" + Arrays.toString(stressIndexesStart)
                + ", uiCoefficient=" + uiCoefficient + "}";
    }
}
