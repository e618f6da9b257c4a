/*
 * Holds one immutable set of activity parameters (eight scalars and a weights array) behind the
 * abstract ActivityFactors getters, and gives them value semantics through equals, hashCode and
 * toString. The class is abstract, so instances come only from subclasses, which pass every value
 * through the package-private constructor. Equality accepts any ActivityFactors implementation and
 * compares it through its getters; when the other object is also this class, its weights field is
 * read directly instead of calling getWeights. hashCode mixes exactly the fields that equals
 * compares, so equal instances hash alike.
 */
package app.activity.params;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

abstract class ActivityFactorsValue extends StressFactors.ActivityFactors {
    private final int nominalActivityMinutes;
    private final int nominalSteps;
    private final double nonLinearHigh;
    private final double nonLinearLow;
    private final double penaltyCoefficient;
    private final double regularityCoefficient;
    private final double toStepsConversion;
    private final double uiCoefficient;
    /**
     * The constructor stores the caller's array and getWeights returns that same instance; equals
     * and hashCode compare its contents, not its identity.
     */
    private final double[] weights;

    ActivityFactorsValue(
            int nominalActivityMinutes,
            int nominalSteps,
            double nonLinearHigh,
            double nonLinearLow,
            double penaltyCoefficient,
            double regularityCoefficient,
            double toStepsConversion,
            double uiCoefficient,
            double[] weights) {
        this.nominalActivityMinutes = nominalActivityMinutes;
        this.nominalSteps = nominalSteps;
        this.nonLinearHigh = nonLinearHigh;
        this.nonLinearLow = nonLinearLow;
        this.penaltyCoefficient = penaltyCoefficient;
        this.regularityCoefficient = regularityCoefficient;
        this.toStepsConversion = toStepsConversion;
        this.uiCoefficient = uiCoefficient;
        // Only weights can be null, since the other fields are primitives, so a null array fails
        // here with NullPointerException before the object exists.
        if (weights == null) {
            throw new NullPointerException("Null weights");
        }
        this.weights = weights;
    }

    /**
     * Each getter returns its field unchanged; the annotation repeats the JSON key that the
     * abstract method declares.
     */
    @Override
    @SerializedName("nominalActivityMinutes")
    public int getNominalActivityMinutes() {
        return nominalActivityMinutes;
    }

    @Override
    @SerializedName("nominalSteps")
    public int getNominalSteps() {
        return nominalSteps;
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
    @SerializedName("penaltyCoefficient")
    public double getPenaltyCoefficient() {
        return penaltyCoefficient;
    }

    @Override
    @SerializedName("regularityCoefficient")
    public double getRegularityCoefficient() {
        return regularityCoefficient;
    }

    @Override
    @SerializedName("toStepsConversion")
    public double getToStepsConversion() {
        return toStepsConversion;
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
        if (o instanceof StressFactors.ActivityFactors) {
            StressFactors.ActivityFactors that = (StressFactors.ActivityFactors) o;
            // Doubles are compared by bit pattern through doubleToLongBits, so NaN equals NaN
            // while 0.0 and -0.0 differ; this matches the bit-based hashing below.
            return nominalActivityMinutes == that.getNominalActivityMinutes()
                    && nominalSteps == that.getNominalSteps()
                    && Double.doubleToLongBits(nonLinearHigh) == Double.doubleToLongBits(that.getNonLinearHigh())
                    && Double.doubleToLongBits(nonLinearLow) == Double.doubleToLongBits(that.getNonLinearLow())
                    && Double.doubleToLongBits(penaltyCoefficient) == Double.doubleToLongBits(that.getPenaltyCoefficient())
                    && Double.doubleToLongBits(regularityCoefficient) == Double.doubleToLongBits(that.getRegularityCoefficient())
                    && Double.doubleToLongBits(toStepsConversion) == Double.doubleToLongBits(that.getToStepsConversion())
                    && Double.doubleToLongBits(uiCoefficient) == Double.doubleToLongBits(that.getUiCoefficient())
                    && Arrays.equals(weights, that instanceof ActivityFactorsValue
                    ? ((ActivityFactorsValue) that).weights : that.getWeights());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed by multiplying the running hash by 1000003 and then XOR-ing in the
        // field's hash. For example, h = 1 becomes 1000003, and XOR with nominalActivityMinutes =
        // 30 gives 1000029.
        int h = 1;
        h *= 1000003;
        h ^= nominalActivityMinutes;
        h *= 1000003;
        h ^= nominalSteps;
        h *= 1000003;
        // A double is folded to an int by XOR-ing the upper and lower 32 bits of its long bit
        // pattern, the same value Double.hashCode produces.
        h ^= (int) ((Double.doubleToLongBits(nonLinearHigh) >>> 32) ^ Double.doubleToLongBits(nonLinearHigh));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(nonLinearLow) >>> 32) ^ Double.doubleToLongBits(nonLinearLow));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(penaltyCoefficient) >>> 32) ^ Double.doubleToLongBits(penaltyCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(regularityCoefficient) >>> 32) ^ Double.doubleToLongBits(regularityCoefficient));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(toStepsConversion) >>> 32) ^ Double.doubleToLongBits(toStepsConversion));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(uiCoefficient) >>> 32) ^ Double.doubleToLongBits(uiCoefficient));
        h *= 1000003;
        // Arrays.hashCode hashes the contents, which fits the Arrays.equals comparison in equals.
        h ^= Arrays.hashCode(weights);
        return h;
    }

    @Override
    public String toString() {
        // The prefix is the fixed text "Activity", not the runtime class name; weights are printed
        // element by element through Arrays.toString.
        return "Activity{nominalActivityMinutes=" + nominalActivityMinutes + ", nominalSteps=" + nominalSteps
                + ", nonLinearHigh=" + nonLinearHigh + ", nonLinearLow=" + nonLinearLow
                + ", penaltyCoefficient=" + penaltyCoefficient + ", regularityCoefficient=" + regularityCoefficient
                + ", toStepsConversion=" + toStepsConversion + ", uiCoefficient=" + uiCoefficient
                + ", weights=" + Arrays.toString(weights) + "}";
    }
}
