/*
 * Holds the three overall score settings, a base coefficient and two non-linear bounds, in final
 * fields. Its equals and hashCode are value-based and work with any OverallFactors implementation.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import app.activity.params.StressFactors.OverallFactors;

abstract class Overall extends OverallFactors {
    private final double baseCoefficient;
    private final double nonLinearHigh;
    private final double nonLinearLow;

    /**
     * No validation: any double, including NaN, is accepted.
     */
    Overall(double baseCoefficient, double nonLinearHigh, double nonLinearLow) {
        this.baseCoefficient = baseCoefficient;
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
    }

    @Override
    @SerializedName("baseCoefficient")
    public double getBaseCoefficient() {
        return baseCoefficient;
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

    /**
     * Compares bit patterns via doubleToLongBits, so NaN matches NaN and 0.0 does not match -0.0,
     * which is consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OverallFactors) {
            OverallFactors that = (OverallFactors) o;
            return Double.doubleToLongBits(baseCoefficient) == Double.doubleToLongBits(that.getBaseCoefficient())
                    && Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow());
        }
        return false;
    }

    /**
     * Folds each double's 64 bits to 32 by XORing the two halves, then combines the three fields
     * by multiplying by 1000003 and XORing. Field order therefore matters: swapping the
     * nonLinearHigh and nonLinearLow values generally changes the hash.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(baseCoefficient) >>> 32) ^ Double.doubleToLongBits(baseCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        return h;
    }

    @Override
    public String toString() {
        return "Overall{baseCoefficient=" + baseCoefficient + ", nonLinearHigh=" + nonLinearHigh
                + ", nonLinearLow=" + nonLinearLow + "}";
    }
}
