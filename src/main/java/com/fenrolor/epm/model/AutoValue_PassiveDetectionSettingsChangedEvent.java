/*
 * Holds a set of detection thresholds: enter minutes and steps, exit minutes and movements, plus a
 * timestamp, all primitives so no null checks are needed. Equality compares these five values with
 * those of any ThresholdEvent through its getters. hashCode combines the same fields in the same
 * order, so events equal under equals produce equal hashes. toString lists every field by name.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
abstract class AutoValue_PassiveDetectionSettingsChangedEvent extends ThresholdEvent {

  private final int enterThresholdMinutes;
  private final int enterThresholdSteps;
  private final int exitThresholdMinutes;
  private final int exitThresholdMovements;
  private final long timestamp;

  AutoValue_PassiveDetectionSettingsChangedEvent(
      int enterThresholdMinutes,
      int enterThresholdSteps,
      int exitThresholdMinutes,
      int exitThresholdMovements,
      long timestamp) {
    // Values are stored as given; the constructor applies no range check, so negative thresholds
    // are kept as passed.
    this.enterThresholdMinutes = enterThresholdMinutes;
    this.enterThresholdSteps = enterThresholdSteps;
    this.exitThresholdMinutes = exitThresholdMinutes;
    this.exitThresholdMovements = exitThresholdMovements;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("enterThresholdMinutes")
  @Override
  public int getEnterThresholdMinutes() {
    return enterThresholdMinutes;
  }

  @Override
  public String toString() {
    return "PassiveDetectionSettingsChangedEvent{"
        + "enterThresholdMinutes=" + enterThresholdMinutes + ", "
        + "enterThresholdSteps=" + enterThresholdSteps + ", "
        + "exitThresholdMinutes=" + exitThresholdMinutes + ", "
        + "exitThresholdMovements=" + exitThresholdMovements + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ThresholdEvent) {
      ThresholdEvent that = (ThresholdEvent) o;
      // Order of comparison has no effect on the result, but all five fields must be listed here
      // and in hashCode together, or equal objects could hash differently.
      return this.enterThresholdMinutes == that.getEnterThresholdMinutes()
          && this.enterThresholdSteps == that.getEnterThresholdSteps()
          && this.exitThresholdMinutes == that.getExitThresholdMinutes()
          && this.exitThresholdMovements == that.getExitThresholdMovements()
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @SerializedName("enterThresholdSteps")
  @Override
  public int getEnterThresholdSteps() {
    return enterThresholdSteps;
  }

  @SerializedName("exitThresholdMinutes")
  @Override
  public int getExitThresholdMinutes() {
    return exitThresholdMinutes;
  }

  @SerializedName("exitThresholdMovements")
  @Override
  public int getExitThresholdMovements() {
    return exitThresholdMovements;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field, with int
    // overflow wrapping, so fields in different positions affect the hash differently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= enterThresholdMinutes;
    h$ *= 1000003;
    h$ ^= enterThresholdSteps;
    h$ *= 1000003;
    h$ ^= exitThresholdMinutes;
    h$ *= 1000003;
    h$ ^= exitThresholdMovements;
    h$ *= 1000003;
    // The long is folded by XORing its high half into its low half before the int narrowing; a
    // timestamp of 0x300000001 contributes 3 ^ 1, which is 2.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
