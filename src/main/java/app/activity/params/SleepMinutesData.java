/*
 * Immutable wrapper around the per-day minutes array used as SleepDebtCalculator.DayIndexes, with
 * equality and hashing based on the array's content.
 */
package app.activity.params;

import java.util.Arrays;

final class SleepMinutesData extends SleepDebtCalculator.DayIndexes {

  private final int[] minutesPerDays;

  SleepMinutesData(int[] minutesPerDays) {
    // Null is rejected, but an empty array is accepted; the array is stored by reference, without
    // copying.
    if (minutesPerDays == null) {
      throw new NullPointerException("Null minutesPerDays");
    }
    this.minutesPerDays = minutesPerDays;
  }

  @Override
  public int[] days() {
    return minutesPerDays;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepDebtCalculator.DayIndexes) {
      SleepDebtCalculator.DayIndexes that = (SleepDebtCalculator.DayIndexes) o;
      // Because content is compared, any DayIndexes whose days() holds the same elements in the
      // same order is equal.
      return Arrays.equals(
          this.minutesPerDays, o instanceof SleepMinutesData ? ((SleepMinutesData) o).minutesPerDays : that.days());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(this.minutesPerDays);
    return h$;
  }

  @Override
  public String toString() {
    return "Data{"
        + "minutesPerDays=" + Arrays.toString(this.minutesPerDays)
        + "}";
  }
}
