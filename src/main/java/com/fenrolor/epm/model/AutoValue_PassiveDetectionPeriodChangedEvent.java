/*
 * Holds a detection window: whether it is enabled, its period number, its start and end times of
 * day, and the event timestamp. The constructor rejects null start or end times, which lets
 * toString, equals and hashCode use them without null checks. Equality is by value against any
 * DetectionWindowEvent through its getters, and hashCode mixes the same five fields in the same
 * order, so equal events hash alike.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalTime;

@SuppressWarnings("all")
abstract class AutoValue_PassiveDetectionPeriodChangedEvent extends DetectionWindowEvent {

  private final boolean enabled;
  private final LocalTime endDetection;
  private final int periodNumber;
  private final LocalTime startDetection;
  private final long timestamp;

  AutoValue_PassiveDetectionPeriodChangedEvent(
      boolean enabled,
      LocalTime endDetection,
      int periodNumber,
      LocalTime startDetection,
      long timestamp) {
    this.enabled = enabled;
    // equals and hashCode dereference endDetection directly, so a null here would make them throw;
    // rejecting it at construction keeps both total.
    if (endDetection == null) {
      throw new NullPointerException("Null endDetection");
    }
    this.endDetection = endDetection;
    this.periodNumber = periodNumber;
    if (startDetection == null) {
      throw new NullPointerException("Null startDetection");
    }
    this.startDetection = startDetection;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("enabled")
  @Override
  public boolean getEnabled() {
    return enabled;
  }

  @Override
  public String toString() {
    return "PassiveDetectionPeriodChangedEvent{"
        + "enabled=" + enabled + ", "
        + "endDetection=" + endDetection + ", "
        + "periodNumber=" + periodNumber + ", "
        + "startDetection=" + startDetection + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DetectionWindowEvent) {
      DetectionWindowEvent that = (DetectionWindowEvent) o;
      // Comparing through the other side's getters makes this equal to any DetectionWindowEvent
      // with the same five values, whatever its concrete class.
      return this.enabled == that.getEnabled()
          && this.endDetection.equals(that.getEndDetection())
          && this.periodNumber == that.getPeriodNumber()
          && this.startDetection.equals(that.getStartDetection())
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @SerializedName("endDetection")
  @Override
  public LocalTime getEndDetection() {
    return endDetection;
  }

  @SerializedName("periodNumber")
  @Override
  public int getPeriodNumber() {
    return periodNumber;
  }

  @SerializedName("startDetection")
  @Override
  public LocalTime getStartDetection() {
    return startDetection;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= enabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= endDetection.hashCode();
    h$ *= 1000003;
    h$ ^= periodNumber;
    h$ *= 1000003;
    h$ ^= startDetection.hashCode();
    h$ *= 1000003;
    // The compound ^= narrows to int, so only the low 32 bits remain; for timestamp 0x500000007
    // the fold 5 ^ 7 contributes 2.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
