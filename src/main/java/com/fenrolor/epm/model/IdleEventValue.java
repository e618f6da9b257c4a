/*
 * Immutable idle-time event storing minutes spent idle and a timestamp, with equals and hashCode
 * computed from those two values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class IdleEventValue extends IdleTimeEvent {
  private final int minutesInIdle;
  private final long timestamp;

  IdleEventValue(int minutesInIdle, long timestamp) {
    this.minutesInIdle = minutesInIdle;
    this.timestamp = timestamp;
  }

  @Override
  @SerializedName("minutesInIdle")
  public int getMinutesInIdle() {
    return minutesInIdle;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "IdleEvent{"
        + "minutesInIdle="
        + minutesInIdle
        + ", "
        + "timestamp="
        + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality holds against any IdleTimeEvent whose getters return the same minutes and
    // timestamp, not only against this class.
    if (o instanceof IdleTimeEvent) {
      IdleTimeEvent that = (IdleTimeEvent) o;
      return (this.minutesInIdle == that.getMinutesInIdle())
          && (this.timestamp == that.getTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor per field in declaration order, with int overflow simply wrapping; minutes
    // 0 and timestamp 0 give 1000003 * 1000003 wrapped to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= minutesInIdle;
    h$ *= 1000003;
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }
}
