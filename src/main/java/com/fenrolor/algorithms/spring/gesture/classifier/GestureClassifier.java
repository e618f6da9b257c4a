/*
 * Turns one GestureRecognitionEvent2 into a sip-or-spill decision and a sip amount. classify first
 * builds a seven-entry feature vector in which each raw measurement is standardized with a fixed
 * mean and standard deviation. It then scores that vector with a logistic model for spill and a
 * linear model for the amount. Both models take their weights in the order the features are added,
 * so the two must change together.
 */
package com.fenrolor.algorithms.spring.gesture.classifier;

import com.fenrolor.epm.model.GestureRecognitionEvent2;

import scoring.LinearScore;
import scoring.LogisticScore;
import vectors.FeatureVector;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Classify hand gestures using logistic regression.
 */
public class GestureClassifier {

    public abstract static class Factors {

        /**
         * Create factor for standardization.
         *
         * @param mean mean
         * @param std  standard deviation
         * @return value
         */
        static Factors of(double mean, double std) {
            return new FactorsValue(mean, std);
        }

        /**
         * Gets mean.
         *
         * @return the mean
         */
        abstract double getMean();

        /**
         * Gets std.
         *
         * @return the std
         */
        abstract double getStd();

    }

    private static FeatureVector<Double> extractFeatures(GestureRecognitionEvent2 input) {

        // The table is rebuilt on every call. Each lookup key below must match a key put here,
        // since a mismatch returns null and standardize then throws NullPointerException.
        Map<String, Factors> factors = new HashMap<>();
        factors.put("dipLength", Factors.of(55.075862, 32.941833));
        factors.put("zAxisMinimumRelativePosition", Factors.of(7.093e-01, 2.17451e-01));
        factors.put("zAxisValueAverage", Factors.of(-908.809195, 2533.265245));
        factors.put("zAxisValueDiff1StdDev", Factors.of(461.689655, 389.161194));
        factors.put("zAxisValueDiff1Sum", Factors.of(15387.28046, 10145.005901));
        factors.put("zAxisValueDiff2Sum", Factors.of(8503.747126, 7650.997816));
        factors.put("zAxisValueMinimum", Factors.of(-2910.517241, 3550.635899));


        // calculate features
        double dipLength = input.getDipLength();
        dipLength = standardize(dipLength, factors.get("dipLength")); // scaling

        // Gives the z-axis minimum's position as a fraction of the dip length, e.g. 30 over 60
        // gives 0.5. This is double division, so a dip length of zero yields infinity or NaN
        // rather than an exception.
        double zAxisMinimumRelativePosition = ((double) input.getZAxisMinimumAbsolutePosition()) / input.getDipLength();
        zAxisMinimumRelativePosition = standardize(zAxisMinimumRelativePosition, factors.get("zAxisMinimumRelativePosition"));

        double zAxisValueAverage = input.getZAxisValueAverage();
        zAxisValueAverage = standardize(zAxisValueAverage, factors.get("zAxisValueAverage"));

        double zAxisValueDiff1StdDev = input.getZAxisValueDiff1Stddev();
        zAxisValueDiff1StdDev = standardize(zAxisValueDiff1StdDev, factors.get("zAxisValueDiff1StdDev"));

        double zAxisValueDiff1Sum = input.getZAxisValueDiff1Sum();
        zAxisValueDiff1Sum = standardize(zAxisValueDiff1Sum, factors.get("zAxisValueDiff1Sum"));

        double zAxisValueDiff2Sum = input.getZAxisValueDiff2Sum();
        zAxisValueDiff2Sum = standardize(zAxisValueDiff2Sum, factors.get("zAxisValueDiff2Sum"));

        double zAxisValueMinimum = input.getZAxisValueMinimum();
        zAxisValueMinimum = standardize(zAxisValueMinimum, factors.get("zAxisValueMinimum"));

        // This order decides which weight applies to which feature in both scoring methods.
        return new FeatureVector.Builder<Double>()
                .add(dipLength)
                .add(zAxisMinimumRelativePosition)
                .add(zAxisValueAverage)
                .add(zAxisValueDiff1StdDev)
                .add(zAxisValueDiff1Sum)
                .add(zAxisValueDiff2Sum)
                .add(zAxisValueMinimum)
                .build();
    }


    /**
     * Calculate gesture in which the gesture was classified.
     *
     * @param input gesture data
     * @return output
     */
    public static GestureClassifierOutput classify(GestureRecognitionEvent2 input) {


        FeatureVector<Double> features = extractFeatures(input);

        double spillScore = computeSpillScore(features);
        double sipScore = computeSipScore(features);

        // A spill score above 0.5 sets the main class and one above 0.8 sets the loose one, so 0.6
        // gives SPILL and SIP. The 0.8f float widens to a double just above 0.8. The linear sip
        // score divided by 1000 is passed as litres.
        return GestureClassifierOutput.create(
                spillScore > 0.5 ? GestureClassifierOutput.GestureClass.SPILL : GestureClassifierOutput.GestureClass.SIP,
                spillScore > 0.8f ? GestureClassifierOutput.GestureClass.SPILL : GestureClassifierOutput.GestureClass.SIP,
                sipScore / 1000.,
                input.getTimestamp()
        );
    }

    private static double computeSipScore(FeatureVector<Double> features) {
        // Linear sip-model weights, one per feature in extractFeatures' order, used with the
        // intercept below.
        Double[] weights = new Double[]{33.51834149,
                8.77945812,
                27.16014764,
                11.37080748,
                -74.49323189,
                54.41534692,
                -30.259861};

        double intercept = 93.84188337502889;

        FeatureVector<Double> coefs = new FeatureVector.Builder<Double>()
                .addAll(Arrays.asList(weights)).build();

        LinearScore predictor = new LinearScore(coefs, intercept);
        return predictor.apply(features);
    }

    private static double computeSpillScore(FeatureVector<Double> features) {
        // Logistic spill-model weights in the same feature order; classify compares the result
        // against 0.5 and 0.8.
        Double[] weights = new Double[]{-0.58764559,
                -0.37008351,
                -0.13446417,
                0.75644131,
                0.29572859,
                0.49790823,
                -0.34658108,
        };

        double intercept = -1.1863313;

        FeatureVector<Double> coefs = new FeatureVector.Builder<Double>()
                .addAll(Arrays.asList(weights)).build();

        LogisticScore predictor = new LogisticScore(coefs, intercept);
        return predictor.apply(features);
    }

    /**
     * Computes a z-score, e.g. a dip length of 88.017695 becomes (88.017695 − 55.075862) /
     * 32.941833 = 1.0. A zero std gives infinity or NaN.
     */
    private static double standardize(double value, Factors factor) {
        return (value - factor.getMean()) / factor.getStd();
    }

}
