/*
 * Immutable pair of a day index and a cycle length that serves as CycleScoreCalculator.CycleData;
 * both values are stored as given, with no range checks.
 */
package app.activity.params;

final class CycleDayPeriod extends CycleScoreCalculator.CycleData {

  /**
   * Backs getDayIndex, while periodLength backs getCycleLength.
   */
  private final int dayNumber;

  private final int periodLength;

  CycleDayPeriod(int dayNumber, int periodLength) {
    this.dayNumber = dayNumber;
    this.periodLength = periodLength;
  }

  @Override
  public int getDayIndex() {
    return dayNumber;
  }

  @Override
  public int getCycleLength() {
    return periodLength;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CycleScoreCalculator.CycleData) {
      CycleScoreCalculator.CycleData that = (CycleScoreCalculator.CycleData) o;
      return (this.dayNumber == that.getDayIndex())
          && (this.periodLength == that.getCycleLength());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For dayNumber 3 the first two steps give 1000003 ^ 3 = 1000000; the next multiply overflows
    // and wraps, as int arithmetic does.
    h$ ^= this.dayNumber;
    h$ *= 1000003;
    h$ ^= this.periodLength;
    return h$;
  }

  @Override
  public String toString() {
    return "Data{"
        + "dayNumber=" + dayNumber + ", "
        + "periodLength=" + periodLength
        + "}";
  }

}
