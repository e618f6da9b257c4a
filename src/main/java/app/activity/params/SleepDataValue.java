/*
 * Immutable sleep record for StressCalculator.SleepInput, built through SleepDataValueBuilder
 * because the constructor is private. It holds per-day sleep minutes, a recommended total and two
 * clock-time values. The builder's setters write into differently named fields: setBedTimeMinutes
 * fills avgBedTimeMinutes and setWakeTimeMinutes fills bedTimeMinutes. The getters read back from
 * those same fields, so each getter returns what its matching setter received. Equality compares
 * the array by content and the ints by value against any SleepInput.
 */
package app.activity.params;

import java.util.Arrays;

final class SleepDataValue extends StressCalculator.SleepInput {

  /**
   * The same array reference is kept and returned, so later writes to the caller's array change
   * this value's equals and hashCode.
   */
  private final int[] sleepMinutesPerDays;
  private final int sleepGoalMinutes;
  private final int bedTimeMinutes;
  private final int avgBedTimeMinutes;

  @Override
  public int getBedTimeMinutes() {
    return avgBedTimeMinutes;
  }

  @Override
  public int getWakeTimeMinutes() {
    return bedTimeMinutes;
  }

  @Override
  public int getRecommendedSleepMinutes() {
    return sleepGoalMinutes;
  }

  @Override
  public int[] getSleepMinutesPerDays() {
    return sleepMinutesPerDays;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StressCalculator.SleepInput) {
      StressCalculator.SleepInput that = (StressCalculator.SleepInput) o;
      // When the other object is also a SleepDataValue, its array field is read directly;
      // otherwise the getter supplies it. Arrays.equals compares element by element, so two
      // distinct arrays holding the same minutes match.
      return Arrays.equals(
          this.sleepMinutesPerDays,
          o instanceof SleepDataValue ? ((SleepDataValue) o).sleepMinutesPerDays : that.getSleepMinutesPerDays())
          && (this.sleepGoalMinutes == that.getRecommendedSleepMinutes())
          && (this.bedTimeMinutes == that.getWakeTimeMinutes())
          && (this.avgBedTimeMinutes == that.getBedTimeMinutes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Arrays.hashCode hashes the array's content, consistent with the Arrays.equals comparison in
    // equals.
    h$ ^= Arrays.hashCode(this.sleepMinutesPerDays);
    h$ *= 1000003;
    h$ ^= this.sleepGoalMinutes;
    h$ *= 1000003;
    h$ ^= this.bedTimeMinutes;
    h$ *= 1000003;
    h$ ^= this.avgBedTimeMinutes;
    return h$;
  }

  @Override
  public String toString() {
    return "Data{"
        + "sleepMinutesPerDays=" + Arrays.toString(this.sleepMinutesPerDays) + ", "
        + "sleepGoalMinutes=" + sleepGoalMinutes + ", "
        + "bedTimeMinutes=" + bedTimeMinutes + ", "
        + "avgBedTimeMinutes=" + avgBedTimeMinutes
        + "}";
  }

  private SleepDataValue(
      int[] sleepMinutesPerDays,
      int sleepGoalMinutes,
      int bedTimeMinutes,
      int avgBedTimeMinutes) {
    this.sleepMinutesPerDays = sleepMinutesPerDays;
    this.sleepGoalMinutes = sleepGoalMinutes;
    this.bedTimeMinutes = bedTimeMinutes;
    this.avgBedTimeMinutes = avgBedTimeMinutes;
  }

  static final class SleepDataValueBuilder extends StressCalculator.SleepInput.SleepInputBuilder {
    private int[] sleepMinutesPerDays;
    /**
     * Boxed Integers and a null array mark properties that have not been set yet.
     */
    private Integer sleepGoalMinutes;
    private Integer bedTimeMinutes;
    private Integer avgBedTimeMinutes;

    @Override
    public StressCalculator.SleepInput autoBuild() {
      int[] sleepMinutesPerDays = this.sleepMinutesPerDays;
      String missing = "";
      // Only null counts as missing; an empty array passes this check.
      if (this.sleepMinutesPerDays == null) {
        missing += " sleepMinutesPerDays";
      }
      if (sleepGoalMinutes == null) {
        missing += " sleepGoalMinutes";
      }
      if (bedTimeMinutes == null) {
        missing += " bedTimeMinutes";
      }
      if (avgBedTimeMinutes == null) {
        missing += " avgBedTimeMinutes";
      }
      // Every unset property is listed in one message. For example, a builder with only the array
      // set reports sleepGoalMinutes bedTimeMinutes avgBedTimeMinutes.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new SleepDataValue(
          sleepMinutesPerDays,
          sleepGoalMinutes,
          bedTimeMinutes,
          avgBedTimeMinutes);
    }

    @Override
    public StressCalculator.SleepInput.SleepInputBuilder setBedTimeMinutes(int avgBedTimeMinutes) {
      this.avgBedTimeMinutes = avgBedTimeMinutes;
      return this;
    }

    @Override
    public StressCalculator.SleepInput.SleepInputBuilder setWakeTimeMinutes(int bedTimeMinutes) {
      this.bedTimeMinutes = bedTimeMinutes;
      return this;
    }

    @Override
    public StressCalculator.SleepInput.SleepInputBuilder setRecommendedSleepMinutes(int sleepGoalMinutes) {
      this.sleepGoalMinutes = sleepGoalMinutes;
      return this;
    }

    @Override
    public StressCalculator.SleepInput.SleepInputBuilder setSleepMinutesPerDays(int[] sleepMinutesPerDays) {
      this.sleepMinutesPerDays = sleepMinutesPerDays;
      return this;
    }
  }
}
