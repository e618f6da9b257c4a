/*
 * Holds the PregnancyFactors config and the PregnancyWeek that PregnancyWeekCalculator looks up,
 * and rejects null for either at construction. Its equals, hashCode and toString are derived from
 * just those two parts.
 */
package app.activity.params;

final class PregnancyInputValue extends PregnancyWeekCalculator.PregnancyWeekInput {

  private final StressFactors.PregnancyFactors config;
  private final PregnancyWeekCalculator.PregnancyWeek data;

  PregnancyInputValue(
      StressFactors.PregnancyFactors config,
      PregnancyWeekCalculator.PregnancyWeek data) {
    // Both fields are non-null after this constructor, so a lookup can call
    // getConfig().getStressWeekIndexes() without a guard.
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
  public StressFactors.PregnancyFactors getConfig() {
    return config;
  }

  @Override
  public PregnancyWeekCalculator.PregnancyWeek getData() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PregnancyWeekCalculator.PregnancyWeekInput) {
      // The other side is read through its getters, so a different PregnancyWeekInput subclass
      // with equal parts also matches; config equality is left to the config's own equals.
      PregnancyWeekCalculator.PregnancyWeekInput that = (PregnancyWeekCalculator.PregnancyWeekInput) o;
      return (this.config.equals(that.getConfig()))
          && (this.data.equals(that.getData()));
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
