/*
 * Immutable event holding just a timestamp; equals and hashCode depend on that timestamp alone.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class MovementAwakeEventValue extends TimestampEvent {
  private final long timestamp;

  MovementAwakeEventValue(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "MovementAwakeEvent{"
        + "timestamp="
        + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any TimestampEvent with the same timestamp, so instances of other implementations
    // can compare equal.
    if (o instanceof TimestampEvent) {
      TimestampEvent that = (TimestampEvent) o;
      return (this.timestamp == that.getTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // XOR of the high and low halves reduces the long to an int before it is mixed into the hash.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }
}
