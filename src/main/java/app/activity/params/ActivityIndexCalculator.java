/*
 * Turns four per-day indices and an overall-factor config into one scaled activity score. Callers
 * build an ActivityIndices through create or the builder, pair it with OverallFactors through
 * ActivityIndexInput.create, and then either apply activityIndexFunction directly or take
 * activityIndexSupplier. Guava's Suppliers.compose does not cache, so that supplier recomputes the
 * score on every get().
 */
package app.activity.params;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class ActivityIndexCalculator {

  public static Supplier<Double> activityIndexSupplier(ActivityIndexInput input) {
    // The lambda captures input, so every get() on the returned supplier scores that same object.
    return Suppliers.compose(activityIndexFunction(),() -> identity(input));
  }

  public static StressFunction<ActivityIndexInput> activityIndexFunction() {
    return input -> computeActivityIndex(input);
  }

  private static Double computeActivityIndex(ActivityIndexInput data) {
    StressFactors.OverallFactors overallFactors = data.getConfig();

    ActivityIndices values = data.getData();
    // Raw score is base * (sleep + 1 + reproductive) / (activity + 1) * (1 - meditation). For
    // example, base 2, sleep 0.5, reproductive 0.5, activity 1 and meditation 0.25 give 2 * 2 / 2
    // * 0.75 = 1.5. An activity index of -1 divides by zero, which yields infinity or NaN for
    // doubles rather than throwing.
    double activityIndex =
      (overallFactors.getBaseCoefficient()
      * (values.getSleepIndex() + 1 + values.getReproductiveHealthIndex())
        / (values.getActivityIndex() + 1))
      * (1 - values.getMeditationIndex());

    // The raw score goes through the scaler built from the config's nonLinearLow and nonLinearHigh
    // bounds, and the scaler's result is cast back to Double.
    return (Double) ScoreScaler.scaler(
      overallFactors.getNonLinearLow(),
      overallFactors.getNonLinearHigh()
    ).apply(activityIndex);
  }
  
  public abstract static class ActivityIndexInput {
    /**
     * A null config or null data is rejected with NullPointerException by the ActivityInput
     * constructor.
     */
    public static ActivityIndexInput create(
        StressFactors.OverallFactors config,
        ActivityIndices data) {
    return new ActivityInput(config, data);
  }

    public abstract StressFactors.OverallFactors getConfig();
    public abstract ActivityIndices getData();
  }

  public abstract static class ActivityIndices {

    public static ActivityIndices create(
        double activityIndex,
        double sleepIndex,
        double meditationIndex,
        double reproductiveHealthIndex) {
      // All four values are set here, so the builder's missing-property check cannot fire on this
      // path.
      return builder()
        .setActivityIndex(activityIndex)
        .setSleepIndex(sleepIndex)
        .setMeditationIndex(meditationIndex)
        .setReproductiveHealthIndex(reproductiveHealthIndex)
        .build();
    }

    public abstract double getActivityIndex();
    public abstract double getMeditationIndex();
    public abstract double getReproductiveHealthIndex();
    public abstract double getSleepIndex();

    public static ActivityIndicesBuilder builder() {
      return new ActivityIndicesValue.ActivityIndicesValueBuilder();
    }

    public static abstract class ActivityIndicesBuilder {
      public abstract ActivityIndicesBuilder setActivityIndex(double value);
      public abstract ActivityIndices build();
      public abstract ActivityIndicesBuilder setMeditationIndex(double value);
      public abstract ActivityIndicesBuilder setReproductiveHealthIndex(double value);
      public abstract ActivityIndicesBuilder setSleepIndex(double value);
    }

  }
  private static ActivityIndexInput identity(ActivityIndexInput config) {
    return config;
  }
}
