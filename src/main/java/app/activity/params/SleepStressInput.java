/*
 * Pairs a SleepFactors config with a SleepInput record as StressCalculator.StressInput, with both
 * required at construction. Equality and hashing delegate to those two parts, and the SleepInput's
 * own equals compares its array by content.
 */
package app.activity.params;

final class SleepStressInput extends StressCalculator.StressInput {

  private final StressFactors.SleepFactors config;
  private final StressCalculator.SleepInput data;

  SleepStressInput(
      StressFactors.SleepFactors config,
      StressCalculator.SleepInput data) {
    // Once both checks pass, getSleepFactors and getSleepInput never return null.
    if (config == null) {
      throw new NullPointerException("Null config");
    }
    this.config = config;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @Override
  public StressFactors.SleepFactors getSleepFactors() {
    return config;
  }

  @Override
  public StressCalculator.SleepInput getSleepInput() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StressCalculator.StressInput) {
      StressCalculator.StressInput that = (StressCalculator.StressInput) o;
      // Comparing through the getters means any StressInput implementation with equal factors and
      // equal sleep data compares equal.
      return (this.config.equals(that.getSleepFactors()))
          && (this.data.equals(that.getSleepInput()));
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
