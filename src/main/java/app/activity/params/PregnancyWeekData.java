/*
 * Immutable single-int value behind PregnancyWeek.create. Any int is accepted; weeks below 1 are
 * treated as missing only later, by the calculator.
 */
package app.activity.params;

final class PregnancyWeekData extends PregnancyWeekCalculator.PregnancyWeek {

  private final int pregnancyWeek;

  PregnancyWeekData(int pregnancyWeek) {
    this.pregnancyWeek = pregnancyWeek;
  }

  @Override
  public int getPregnancyWeek() {
    return pregnancyWeek;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PregnancyWeekCalculator.PregnancyWeek) {
      PregnancyWeekCalculator.PregnancyWeek that = (PregnancyWeekCalculator.PregnancyWeek) o;
      return (this.pregnancyWeek == that.getPregnancyWeek());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For week 12 this gives 1000003 ^ 12 = 1000015.
    h$ ^= this.pregnancyWeek;
    return h$;
  }

  @Override
  public String toString() {
    return "Data{"
        + "pregnancyWeek=" + pregnancyWeek
        + "}";
  }
}
