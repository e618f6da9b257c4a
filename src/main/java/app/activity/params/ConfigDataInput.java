/*
 * Concrete SleepDebtCalculator.SleepDebtInput that pairs a MeditationFactors config with a
 * DayIndexes holder of per-day values, both required. Equality and hashing delegate to the two
 * parts, and other SleepDebtInput implementations are compared through getConfig and
 * getDayIndexes.
 */
package app.activity.params;

final class ConfigDataInput extends SleepDebtCalculator.SleepDebtInput {

  private final StressFactors.MeditationFactors config;
  /**
   * Stored under the name data, but exposed through getDayIndexes.
   */
  private final SleepDebtCalculator.DayIndexes data;

  ConfigDataInput(
      StressFactors.MeditationFactors config,
      SleepDebtCalculator.DayIndexes data) {
    if (config == null) {
      throw new NullPointerException("Null config");
    }
    this.config = config;
    // This null check means getDayIndexes never returns null, so callers and equals can
    // dereference it directly.
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @Override
  public StressFactors.MeditationFactors getConfig() {
    return config;
  }

  @Override
  public SleepDebtCalculator.DayIndexes getDayIndexes() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepDebtCalculator.SleepDebtInput) {
      SleepDebtCalculator.SleepDebtInput that = (SleepDebtCalculator.SleepDebtInput) o;
      return (this.config.equals(that.getConfig()))
          && (this.data.equals(that.getDayIndexes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.config.hashCode();
    h$ *= 1000003;
    h$ ^= this.data.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Input{"
        + "config=" + this.config + ", "
        + "data=" + this.data
        + "}";
  }

}
