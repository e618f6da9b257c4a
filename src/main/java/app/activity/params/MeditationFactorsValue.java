/*
 * Stores one immutable set of meditation parameters (six doubles and a weights array) behind the
 * abstract MeditationFactors getters. The class is abstract, so its package-private constructor
 * runs only for subclasses. equals compares against any MeditationFactors through its getters and
 * reads the weights field directly when the other object is also this class. hashCode and toString
 * cover the same seven values that equals compares.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

abstract class MeditationFactorsValue extends StressFactors.MeditationFactors {
    private final double capRatio;
    private final double capThreshold;
    private final double coefficient;
    private final double nonLinearHigh;
    private final double nonLinearLow;
    private final double uiCoefficient;
    /**
     * The array is kept as the same instance the constructor received, and getWeights hands that
     * instance out; equality and hashing look only at its elements.
     */
    private final double[] weights;

    MeditationFactorsValue(
            double capRatio,
            double capThreshold,
            double coefficient,
            double nonLinearHigh,
            double nonLinearLow,
            double uiCoefficient,
            double[] weights) {
        this.capRatio = capRatio;
        this.capThreshold = capThreshold;
        this.coefficient = coefficient;
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
        this.uiCoefficient = uiCoefficient;
        // Among the seven values, only the array is checked for null, because the scalars are
        // primitives.
        if (weights == null) {
            throw new NullPointerException("Null weights");
        }
        this.weights = weights;
    }

    @Override
    @SerializedName("capRatio")
    public double getCapRatio() {
        return capRatio;
    }

    @Override
    @SerializedName("capThreshold")
    public double getCapThreshold() {
        return capThreshold;
    }

    @Override
    @SerializedName("coefficient")
    public double getCoefficient() {
        return coefficient;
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
    @SerializedName("uiCoefficient")
    public double getUiCoefficient() {
        return uiCoefficient;
    }

    @Override
    @SerializedName("weights")
    public double[] getWeights() {
        return weights;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StressFactors.MeditationFactors) {
            StressFactors.MeditationFactors that = (StressFactors.MeditationFactors) o;
            // Because comparison uses doubleToLongBits, two NaN capRatio values count as equal,
            // but 0.0 and -0.0 do not.
            return Double.doubleToLongBits(capRatio) == Double.doubleToLongBits(that.getCapRatio())
                    && Double.doubleToLongBits(capThreshold) == Double.doubleToLongBits(that.getCapThreshold())
                    && Double.doubleToLongBits(coefficient) == Double.doubleToLongBits(that.getCoefficient())
                    && Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow())
                    && Double.doubleToLongBits(uiCoefficient) == Double.doubleToLongBits(that.getUiCoefficient())
                    && Arrays.equals(weights, that instanceof MeditationFactorsValue
                    ? ((MeditationFactorsValue) that).weights : that.getWeights());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1. Before each field it is multiplied by 1000003, and the field's
        // hash is XOR-ed in after, so the field order affects the result.
        int h = 1;
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(capRatio) >>> 32) ^ Double.doubleToLongBits(capRatio));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(capThreshold) >>> 32) ^ Double.doubleToLongBits(capThreshold));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(coefficient) >>> 32) ^ Double.doubleToLongBits(coefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(uiCoefficient) >>> 32) ^ Double.doubleToLongBits(uiCoefficient));
        h *= 1000003;
        // The contents hash of weights is mixed in last, which keeps hashing consistent with the
        // Arrays.equals check.
        h ^= Arrays.hashCode(weights);
        return h;
    }

    @Override
    public String toString() {
        // The output always starts with "Meditation{" whatever the concrete subclass is.
        return "Meditation{capRatio=" + capRatio + ", capThreshold=" + capThreshold + ", coefficient=" + coefficient
                + ", nonLinearHigh=" + nonLinearHigh + ", nonLinearLow=" + nonLinearLow
                + ", uiCoefficient=" + uiCoefficient + ", weights=" + Arrays.toString(weights) + "}";
    }
}
