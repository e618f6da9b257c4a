/*
 * Maps a pregnancy week to a stress value from the config's per-week table, and returns -1.0 as
 * the missing marker for weeks below 1. Callers either apply pregnancyWeekFunction or take
 * pregnancyWeekSupplier, which reapplies the lookup on each get(). StressIndexCalculator compares
 * against missingValueSupplier to detect the marker.
 */
package app.activity.params;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class PregnancyWeekCalculator {

  public static Supplier<Double> pregnancyWeekSupplier(PregnancyWeekInput input) {
    return Suppliers.compose(pregnancyWeekFunction(), () -> identity(input));
  }

  public static StressFunction<PregnancyWeekInput> pregnancyWeekFunction() {
    return input -> lookupValue(input);
  }

  private static Double lookupValue(PregnancyWeekInput input) {
    // Week numbers are 1-based, so week 1 reads index 0.
    int week = input.getData().getPregnancyWeek();

    if (week < 1) {
      return missingValueSupplier().get();
    }

    // For a table of 40 entries, week 40 reads index 39, and so does week 45. An empty table
    // throws ArrayIndexOutOfBoundsException for any week of 1 or more.
    double[] values = input.getConfig().getStressWeekIndexes();

    // Weeks beyond the table use its last entry.
    if (week > values.length) {
      return values[values.length - 1];
    }

    return values[week - 1];
  }

  private static Double missingValue() {
    return -1.0d;
  }

  public static Supplier<Double> missingValueSupplier() {
    return () -> missingValue();
  }

  private static PregnancyWeekInput identity(PregnancyWeekInput config) {
    return config;
  }

  public abstract static class PregnancyWeekInput {
    public static PregnancyWeekInput create(StressFactors.PregnancyFactors config, PregnancyWeek data) {
      return new PregnancyInputValue(config, data);
    }

    public abstract StressFactors.PregnancyFactors getConfig();

    public abstract PregnancyWeek getData();
  }

  public abstract static class PregnancyWeek {
    public static PregnancyWeek create(int pregnancyWeek) {
      return new PregnancyWeekData(pregnancyWeek);
    }

    public abstract int getPregnancyWeek();
  }
}
