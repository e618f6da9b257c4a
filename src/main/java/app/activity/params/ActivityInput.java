/*
 * Concrete pair of an OverallFactors config and ActivityIndices data behind
 * ActivityIndexInput.create, with both parts required and fixed at construction. Equality and
 * hashing delegate to the two components, so two inputs match when their configs and their index
 * sets match.
 */
package app.activity.params;

final class ActivityInput extends ActivityIndexCalculator.ActivityIndexInput {

  private final StressFactors.OverallFactors config;
  private final ActivityIndexCalculator.ActivityIndices data;

  ActivityInput(
      StressFactors.OverallFactors config,
      ActivityIndexCalculator.ActivityIndices data) {
    // Config is checked before data, so when both are null the message names config.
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
  public StressFactors.OverallFactors getConfig() {
    return config;
  }

  @Override
  public ActivityIndexCalculator.ActivityIndices getData() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivityIndexCalculator.ActivityIndexInput) {
      ActivityIndexCalculator.ActivityIndexInput that = (ActivityIndexCalculator.ActivityIndexInput) o;
      // No null guard is needed because the constructor rejects nulls; comparing through the
      // getters accepts any ActivityIndexInput subclass.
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
