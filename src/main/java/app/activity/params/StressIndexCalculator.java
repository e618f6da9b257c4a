/*
 * Picks one stress value from a menstrual-cycle index and a pregnancy index, preferring the cycle
 * value, then the pregnancy value, then 0.0. Like the other calculators, it offers a function and
 * a supplier that reapplies that function on each get().
 */
package app.activity.params;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class StressIndexCalculator {
  public static Supplier<Double> stressIndexSupplier(StressIndices input) {
    return Suppliers.compose(stressIndexFunction(), () -> identity(input));
  }

  public static StressFunction<StressIndices> stressIndexFunction() {
    return input -> computeStressIndex(input);
  }

  // Uses the first index that differs from its calculator's default value.
  private static Double computeStressIndex(StressIndices input) {
    double menstrualCycleStress = input.getMenstrualCycleStressIndex();
    // The default Double is unboxed for a numeric compare. For example, if the cycle index equals
    // that default and the pregnancy index is 0.3, the result is 0.3; if pregnancy is also -1.0,
    // the result is 0.0.
    if (menstrualCycleStress!= CycleScoreCalculator.defaultSupplier().get()){
      return menstrualCycleStress;
    }
    double pregnancyStress = input.getPregnancyStressIndex();
    // The -1.0 returned by missingValueSupplier is the pregnancy calculator's no-data marker, so
    // only a real lookup result gets past this test.
    if (pregnancyStress!= PregnancyWeekCalculator.missingValueSupplier().get()){
      return pregnancyStress;
    }
    return defaultValueSupplier().get();
  }
  private static Double defaultValue() {
    return 0.0;
  }

  public static Supplier<Double> defaultValueSupplier() {
    return () -> defaultValue();
  }

  private static StressIndices identity(StressIndices config) {

    return config;
  }

  public abstract static class StressIndices {

    public static StressIndices create(
            double menstrualCycleStressIndex,
            double pregnancyStressIndex) {
      return new StressIndicesValue(menstrualCycleStressIndex, pregnancyStressIndex);
    }

    public abstract double getMenstrualCycleStressIndex();

    public abstract double getPregnancyStressIndex();

  }
}
