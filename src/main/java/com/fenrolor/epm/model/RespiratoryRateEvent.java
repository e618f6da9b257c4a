/*
 * Holds an average respiratory rate as a double with its timestamp, serialized as avg and ts, and
 * compares equal to any AverageEvent with the same values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Respiratory rate event. */
abstract class RespiratoryRateEvent extends AverageEvent {

  private final long timestamp;
  private final double average;

  RespiratoryRateEvent(long timestamp, double average) {
    this.timestamp = timestamp;
    this.average = average;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("avg")
  @Override
  public double getAverage() {
    return average;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AverageEvent) {
      AverageEvent that = (AverageEvent) o;
      // Comparing the double's bit patterns makes NaN equal to NaN and makes 0.0 differ from -0.0,
      // which keeps equals consistent with hashCode.
      return timestamp == that.getTimestamp()
          && Double.doubleToLongBits(average) == Double.doubleToLongBits(that.getAverage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The average's bits are folded high into low in the same way as the timestamp before the
    // final XOR and cast.
    return (int) ((int) (1000003 ^ (timestamp ^ timestamp >>> 32)) * 1000003
        ^ (Double.doubleToLongBits(average) >>> 32 ^ Double.doubleToLongBits(average)));
  }

  @Override
  public String toString() {
    return "RespiratoryRateEvent{timestamp=" + timestamp + ", avg=" + average + "}";
  }
}
