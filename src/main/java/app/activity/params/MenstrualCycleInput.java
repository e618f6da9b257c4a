/*
 * Required pairing of a MenstrualCycleFactors config with CycleData for
 * CycleScoreCalculator.CycleInput, fixed at construction. Equality and hashing delegate to the two
 * components, so any CycleInput with equal parts compares equal.
 */
package app.activity.params;

final class MenstrualCycleInput extends CycleScoreCalculator.CycleInput {

  private final StressFactors.MenstrualCycleFactors config;
  private final CycleScoreCalculator.CycleData data;

  MenstrualCycleInput(
      StressFactors.MenstrualCycleFactors config,
      CycleScoreCalculator.CycleData data) {
    // Config is validated first; a null for either argument throws NullPointerException before the
    // object exists.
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
  public StressFactors.MenstrualCycleFactors getConfig() {
    return config;
  }

  @Override
  public CycleScoreCalculator.CycleData getData() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CycleScoreCalculator.CycleInput) {
      CycleScoreCalculator.CycleInput that = (CycleScoreCalculator.CycleInput) o;
      return (this.config.equals(that.getConfig()))
          && (this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Config is mixed in before data, so swapping these two steps would change every hash value.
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
