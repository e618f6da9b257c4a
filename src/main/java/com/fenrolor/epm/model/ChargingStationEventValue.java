/*
 * Immutable event carrying only a timestamp, with toString, equals and hashCode all derived from
 * that one value.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

final class ChargingStationEventValue extends TimedEvent {
  private final long timestamp;

  ChargingStationEventValue(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "ChargingStationEvent{"
        + "timestamp="
        + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TimedEvent with the same timestamp counts as equal, whatever its concrete class.
    if (o instanceof TimedEvent) {
      TimedEvent that = (TimedEvent) o;
      return (this.timestamp == that.getTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit timestamp into the int hash; for example timestamp 1L<<32 folds to 1,
    // giving 1000003 ^ 1 = 1000002.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }
}
