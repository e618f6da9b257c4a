/*
 * Immutable ActivityData value holding steps and active minutes; equals accepts any ActivityData
 * with the same two numbers, and hashCode mixes both so equal objects hash alike.
 */
package steps;

import steps.ActivityAverages.ActivityData;

final class ActivityDataImpl extends ActivityData {

  private final int steps;
  private final int activeMinutes;

  ActivityDataImpl(int steps, int activeMinutes) {
    this.steps = steps;
    this.activeMinutes = activeMinutes;
  }

  @Override
  public int getActiveMinutes() {
    return activeMinutes;
  }

  @Override
  public int getSteps() {
    return steps;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivityData) {
      ActivityData that = (ActivityData) o;
      return ((this.steps == that.getSteps())
          && (this.activeMinutes == that.getActiveMinutes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is XORed in after multiplying by 1000003, with int overflow wrapping, so the
    // result depends on the order of the fields.
    int h = 1;
    h *= 1000003;
    h ^= steps;
    h *= 1000003;
    h ^= activeMinutes;
    return h;
  }

  @Override
  public String toString() {
    return "ActivityData{"
        + "steps=" + steps + ", "
        + "activeMinutes=" + activeMinutes
        + "}";
  }

}
