/*
 * Holds sleep score settings in final fields: coefficients for bed time, sleep debt, sleep index
 * and the UI, two non-linear bounds, a recommended sleep time in minutes and a weights array. It
 * is abstract with a package-private constructor, so instances come from a subclass such as
 * SleepConfig. Equality, hashing and toString are all by value, with the array compared, hashed
 * and printed by its contents.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import app.activity.params.StressFactors.SleepFactors;

import java.util.Arrays;

abstract class Sleep extends SleepFactors {
    private final double bedTimeCoefficient;
    private final double nonLinearHigh;
    private final double nonLinearLow;
    private final int recommendedSleepMinutes;
    private final double sleepDebtCoefficient;
    private final double sleepIndexCoefficient;
    private final double uiCoefficient;
    private final double[] weights;

    /**
     * Only weights is null-checked. The other seven values are primitives stored as given, with no
     * range checks.
     */
    Sleep(double bedTimeCoefficient, double nonLinearHigh, double nonLinearLow, int recommendedSleepMinutes,
            double sleepDebtCoefficient, double sleepIndexCoefficient, double uiCoefficient, double[] weights) {
        this.bedTimeCoefficient = bedTimeCoefficient;
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
        this.recommendedSleepMinutes = recommendedSleepMinutes;
        this.sleepDebtCoefficient = sleepDebtCoefficient;
        this.sleepIndexCoefficient = sleepIndexCoefficient;
        this.uiCoefficient = uiCoefficient;
        if (weights == null) {
            throw new NullPointerException("Null weights");
        }
        this.weights = weights;
    }

    @Override
    @SerializedName("bedTimeCoefficient")
    public double getBedTimeCoefficient() {
        return bedTimeCoefficient;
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
    @SerializedName("recommendedSleepMinutes")
    public int getRecommendedSleepMinutes() {
        return recommendedSleepMinutes;
    }

    @Override
    @SerializedName("sleepDebtCoefficient")
    public double getSleepDebtCoefficient() {
        return sleepDebtCoefficient;
    }

    @Override
    @SerializedName("sleepIndexCoefficient")
    public double getSleepIndexCoefficient() {
        return sleepIndexCoefficient;
    }

    @Override
    @SerializedName("uiCoefficient")
    public double getUiCoefficient() {
        return uiCoefficient;
    }

    @Override
    @SerializedName("weights")
    public double[] getWeights() {
        return weights;
    }

    /**
     * Equal to any SleepFactors with matching values. Doubles are compared through
     * doubleToLongBits, so NaN equals NaN and 0.0 differs from -0.0. recommendedSleepMinutes is
     * compared as an int, and weights element by element, read from the field when the other
     * object is also a Sleep.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SleepFactors) {
            SleepFactors that = (SleepFactors) o;
            return Double.doubleToLongBits(bedTimeCoefficient) == Double.doubleToLongBits(that.getBedTimeCoefficient())
                    && Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow())
                    && recommendedSleepMinutes == that.getRecommendedSleepMinutes()
                    && Double.doubleToLongBits(sleepDebtCoefficient) == Double.doubleToLongBits(that.getSleepDebtCoefficient())
                    && Double.doubleToLongBits(sleepIndexCoefficient) == Double.doubleToLongBits(that.getSleepIndexCoefficient())
                    && Double.doubleToLongBits(uiCoefficient) == Double.doubleToLongBits(that.getUiCoefficient())
                    && Arrays.equals(weights, that instanceof Sleep ? ((Sleep) that).weights : that.getWeights());
        }
        return false;
    }

    /**
     * Combines the eight fields in equals order; each step multiplies by 1000003 and then XORs.
     * Each double contributes its bits' high half XOR low half. For example, 0.5, whose bits are
     * 0x3FE0000000000000, contributes 0x3FE00000.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(bedTimeCoefficient) >>> 32) ^ Double.doubleToLongBits(bedTimeCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        h *= 1000003;
        // The int needs no folding: its own value serves as its hash.
        h ^= recommendedSleepMinutes;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(sleepDebtCoefficient) >>> 32) ^ Double.doubleToLongBits(sleepDebtCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(sleepIndexCoefficient) >>> 32) ^ Double.doubleToLongBits(sleepIndexCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(uiCoefficient) >>> 32) ^ Double.doubleToLongBits(uiCoefficient));
        h *= 1000003;
        // Arrays.hashCode, not the array's identity hash, keeps this consistent with the content
        // comparison in equals.
        h ^= Arrays.hashCode(weights);
        return h;
    }

    @Override
    public String toString() {
        // weights is printed by content through Arrays.toString.
        return "Sleep{bedTimeCoefficient=" + bedTimeCoefficient + ", nonLinearHigh=" + nonLinearHigh
                + ", nonLinearLow=" + nonLinearLow + ", recommendedSleepMinutes=" + recommendedSleepMinutes
                + ", sleepDebtCoefficient=" + sleepDebtCoefficient + ", sleepIndexCoefficient=" + sleepIndexCoefficient
                + ", uiCoefficient=" + uiCoefficient + ", weights=" + Arrays.toString(weights) + "}";
    }
}
