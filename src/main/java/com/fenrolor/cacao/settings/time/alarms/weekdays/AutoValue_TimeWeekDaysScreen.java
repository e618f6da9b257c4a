/*
 * Immutable value key of two longs, a time id and an alarm id, made through
 * TimeWeekDaysScreen.create; equals, hashCode and toString use only those two fields.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

final class AutoValue_TimeWeekDaysScreen extends TimeWeekDaysScreen {

  private final long timeId;

  private final long alarmId;

  AutoValue_TimeWeekDaysScreen(
      long timeId,
      long alarmId) {
    this.timeId = timeId;
    this.alarmId = alarmId;
  }

  @Override
  public long alarmId() {
    return alarmId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TimeWeekDaysScreen and reads its ids through the accessors, so keys with equal
    // ids match whatever their concrete class.
    if (o instanceof TimeWeekDaysScreen) {
      TimeWeekDaysScreen that = (TimeWeekDaysScreen) o;
      return (this.timeId == that.timeId())
           && (this.alarmId == that.alarmId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds each long's high and low halves together with XOR into an int, mixing between fields
    // with 1000003; int overflow just wraps.
    h ^= (int) ((timeId >>> 32) ^ timeId);
    h *= 1000003;
    h ^= (int) ((alarmId >>> 32) ^ alarmId);
    return h;
  }

  @Override
  public long timeId() {
    return timeId;
  }

  @Override
  public String toString() {
    return "TimeWeekDaysScreen{"
         + "timeId=" + timeId + ", "
         + "alarmId=" + alarmId
        + "}";
  }

}
