package scoring;

import vectors.FeatureVector;

/**
 * A logistic regression model: the logistic function of the linear score, between 0 and 1.
 */
public class LogisticScore extends LinearScore {

    public LogisticScore(FeatureVector<Double> coefficients, double intercept) {
        super(coefficients, intercept);
    }

    @Override
    public double apply(FeatureVector<Double> features) {
        return 1.0 / (1.0 + Math.exp(-super.apply(features)));
    }
}
