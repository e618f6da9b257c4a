/*
 * Immutable activity sample of a movement count, a step count and a timestamp, exposed through
 * movementCount, stepCount and getTimestamp and compared by all three values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class MovementOtherEventValue extends ActivitySample {
  private final int movementCount;
  private final int stepCount;
  private final long timestamp;

  MovementOtherEventValue(int movementCount, int stepCount, long timestamp) {
    this.movementCount = movementCount;
    this.stepCount = stepCount;
    this.timestamp = timestamp;
  }

  @Override
  @SerializedName("movementCount")
  public int movementCount() {
    return movementCount;
  }

  @Override
  @SerializedName("stepCount")
  public int stepCount() {
    return stepCount;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "MovementOtherEvent{"
        + "movementCount="
        + movementCount
        + ", "
        + "stepCount="
        + stepCount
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
    // Any ActivitySample with equal movement count, step count and timestamp is equal to this one,
    // checked through the other object's getters.
    if (o instanceof ActivitySample) {
      ActivitySample that = (ActivitySample) o;
      return (this.movementCount == that.movementCount())
          && (this.stepCount == that.stepCount())
          && (this.timestamp == that.getTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order: movementCount, stepCount, then timestamp. With both
    // counts 0 the value is 1000003 after the first step and -721379959 after the second, and that
    // is multiplied by 1000003 again before the timestamp is xored in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= movementCount;
    h$ *= 1000003;
    h$ ^= stepCount;
    h$ *= 1000003;
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }
}
