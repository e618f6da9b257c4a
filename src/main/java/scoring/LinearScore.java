package scoring;

import java.util.List;

import vectors.FeatureVector;

/**
 * A linear model: the intercept plus the sum of each feature times its coefficient.
 */
public class LinearScore {
    private final FeatureVector<Double> coefficients;
    private final double intercept;

    public LinearScore(FeatureVector<Double> coefficients, double intercept) {
        this.coefficients = coefficients;
        this.intercept = intercept;
    }

    public double apply(FeatureVector<Double> features) {
        List<Double> coefs = coefficients.values();
        List<Double> values = features.values();
        double sum = intercept;
        for (int i = 0; i < coefs.size(); i++) {
            sum += coefs.get(i) * values.get(i);
        }
        return sum;
    }
}
