/*
 * Immutable mean and standard deviation pair, made through GestureClassifier.Factors.of, for
 * standardizing one feature. equals and hashCode compare the doubles by bit pattern via
 * Double.doubleToLongBits, so NaN equals NaN while 0.0 and -0.0 differ. Before each
 * multiply-and-XOR step, each double's hash folds its high and low 32 bits together.
 */
package com.fenrolor.algorithms.spring.gesture.classifier;

final class FactorsValue extends GestureClassifier.Factors {

    private final double mean;
    private final double std;

    FactorsValue(double mean, double std) {
        this.mean = mean;
        this.std = std;
    }

    @Override
    double getMean() {
        return mean;
    }

    @Override
    double getStd() {
        return std;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Factors implementation and compares through its accessors.
        if (o instanceof GestureClassifier.Factors) {
            GestureClassifier.Factors that = (GestureClassifier.Factors) o;
            return Double.doubleToLongBits(mean) == Double.doubleToLongBits(that.getMean())
                    && Double.doubleToLongBits(std) == Double.doubleToLongBits(that.getStd());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long meanBits = Double.doubleToLongBits(mean);
        long stdBits = Double.doubleToLongBits(std);
        int h = 1;
        h *= 1000003;
        h ^= (int) ((meanBits >>> 32) ^ meanBits);
        h *= 1000003;
        h ^= (int) ((stdBits >>> 32) ^ stdBits);
        return h;
    }

    @Override
    public String toString() {
        return "Factors{mean=" + mean + ", std=" + std + "}";
    }
}
