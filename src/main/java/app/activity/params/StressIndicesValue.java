/*
 * Immutable pair of the menstrual-cycle and pregnancy stress indices returned by
 * StressIndices.create, with no range checks on either double.
 */
package app.activity.params;

final class StressIndicesValue extends StressIndexCalculator.StressIndices {

  private final double menstrualCycleStressIndex;
  private final double pregnancyStressIndex;

  StressIndicesValue(
      double menstrualCycleStressIndex,
      double pregnancyStressIndex) {
    this.menstrualCycleStressIndex = menstrualCycleStressIndex;
    this.pregnancyStressIndex = pregnancyStressIndex;
  }

  @Override
  public double getMenstrualCycleStressIndex() {
    return menstrualCycleStressIndex;
  }

  @Override
  public double getPregnancyStressIndex() {
    return pregnancyStressIndex;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StressIndexCalculator.StressIndices) {
      StressIndexCalculator.StressIndices that = (StressIndexCalculator.StressIndices) o;
      // Bit-pattern comparison treats NaN as equal to itself and 0.0 as different from -0.0,
      // matching the hash below, which a plain == comparison would not.
      return (Double.doubleToLongBits(this.menstrualCycleStressIndex) == Double.doubleToLongBits(that.getMenstrualCycleStressIndex()))
          && (Double.doubleToLongBits(this.pregnancyStressIndex) == Double.doubleToLongBits(that.getPregnancyStressIndex()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The high 32 bits of each double are XORed onto its low 32 bits before the cast, so the whole
    // value affects the hash.
    h$ ^= (int) ((Double.doubleToLongBits(this.menstrualCycleStressIndex) >>> 32) ^ Double.doubleToLongBits(this.menstrualCycleStressIndex));
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(this.pregnancyStressIndex) >>> 32) ^ Double.doubleToLongBits(this.pregnancyStressIndex));
    return h$;
  }

  @Override
  public String toString() {
    return "Input{"
        + "menstrualCycleStressIndex=" + menstrualCycleStressIndex + ", "
        + "pregnancyStressIndex=" + pregnancyStressIndex
        + "}";
  }

}
