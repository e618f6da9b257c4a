/*
 * Holds two integer detection timeouts and a timestamp as an immutable value. Equality is by value
 * against any DetectionTimeoutEvent2 through its getters, and hashCode mixes the same three fields
 * so equal events hash alike.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
abstract class AutoValue_PassiveModeTimeoutChangedEvent extends DetectionTimeoutEvent2 {

  private final int detectionTimeout0;
  private final int detectionTimeout1;
  private final long timestamp;

  AutoValue_PassiveModeTimeoutChangedEvent(
      int detectionTimeout0,
      int detectionTimeout1,
      long timestamp) {
    this.detectionTimeout0 = detectionTimeout0;
    this.detectionTimeout1 = detectionTimeout1;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("detectionTimeout0")
  @Override
  public int getDetectionTimeout0() {
    return detectionTimeout0;
  }

  @Override
  public String toString() {
    return "PassiveModeTimeoutChangedEvent{"
        + "detectionTimeout0=" + detectionTimeout0 + ", "
        + "detectionTimeout1=" + detectionTimeout1 + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DetectionTimeoutEvent2) {
      DetectionTimeoutEvent2 that = (DetectionTimeoutEvent2) o;
      // Using the other object's getters lets different DetectionTimeoutEvent2 implementations
      // with the same timeouts and timestamp compare equal.
      return this.detectionTimeout0 == that.getDetectionTimeout0()
          && this.detectionTimeout1 == that.getDetectionTimeout1()
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @SerializedName("detectionTimeout1")
  @Override
  public int getDetectionTimeout1() {
    return detectionTimeout1;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and, for each field, multiplies by 1000003 then XORs in the field;
    // swapping detectionTimeout0 and detectionTimeout1 generally gives a different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= detectionTimeout0;
    h$ *= 1000003;
    h$ ^= detectionTimeout1;
    h$ *= 1000003;
    // The long timestamp is reduced to int by XORing its two halves, and the ^= narrows the result
    // to its low 32 bits.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
