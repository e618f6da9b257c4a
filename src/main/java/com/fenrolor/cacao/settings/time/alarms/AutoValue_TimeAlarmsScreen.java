/*
 * Concrete value class behind TimeAlarmsScreen.create that holds only the leaf id. toString,
 * equals and hashCode all depend on that id alone, so two screens for the same leaf compare equal.
 */
package com.fenrolor.cacao.settings.time.alarms;

final class AutoValue_TimeAlarmsScreen extends TimeAlarmsScreen {

  private final long leafId;

  AutoValue_TimeAlarmsScreen(
      long leafId) {
    this.leafId = leafId;
  }

  @Override
  public long leafId() {
    return leafId;
  }

  @Override
  public String toString() {
    return "TimeAlarmsScreen{"
        + "leafId=" + leafId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TimeAlarmsScreen, not just this class, and compares through leafId().
    if (o instanceof TimeAlarmsScreen) {
      TimeAlarmsScreen that = (TimeAlarmsScreen) o;
      return (this.leafId == that.leafId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the high 32 bits into the low ones so both halves of the long affect the hash. The
    // compound assignment narrows the result to int. Example: leafId 5 gives 0 ^ 5 = 5, and
    // 1000003 ^ 5 = 1000006.
    h ^= (leafId >>> 32) ^ leafId;
    return h;
  }

}
