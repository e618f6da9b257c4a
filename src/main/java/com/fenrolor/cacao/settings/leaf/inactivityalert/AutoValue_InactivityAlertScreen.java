/*
 * Value object for the inactivity alert screen that holds a leaf id and a device-time flag, and
 * bases equality, hashing and text form on those two fields. equals accepts any
 * InactivityAlertScreen and reads the other side through its accessors.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

final class AutoValue_InactivityAlertScreen extends InactivityAlertScreen {

  private final long leafId;

  private final boolean isDeviceTime;

  AutoValue_InactivityAlertScreen(
      long leafId,
      boolean isDeviceTime) {
    this.leafId = leafId;
    this.isDeviceTime = isDeviceTime;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InactivityAlertScreen) {
      InactivityAlertScreen that = (InactivityAlertScreen) o;
      return (this.leafId == that.leafId())
          && (this.isDeviceTime == that.isDeviceTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The high and low 32-bit halves of the id are XORed before the compound assignment narrows
    // the result to int, so ids that differ only above bit 31 still change the hash.
    h ^= (this.leafId >>> 32) ^ this.leafId;
    h *= 1000003;
    h ^= this.isDeviceTime ? 1231 : 1237;
    return h;
  }

  @Override
  public boolean isDeviceTime() {
    return isDeviceTime;
  }

  @Override
  public long leafId() {
    return leafId;
  }

  @Override
  public String toString() {
    return "InactivityAlertScreen{"
        + "leafId=" + leafId + ", "
        + "isDeviceTime=" + isDeviceTime
        + "}";
  }

}
