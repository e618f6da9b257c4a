/*
 * Holds a step count and a timestamp as an immutable value; equality matches any StepCountEvent3
 * with the same two values, and hashCode combines the same pair.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
abstract class AutoValue_PreWalkEvent extends StepCountEvent3 {

  private final int stepCount;
  private final long timestamp;

  AutoValue_PreWalkEvent(
      int stepCount,
      long timestamp) {
    this.stepCount = stepCount;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("stepCount")
  @Override
  public int getStepCount() {
    return stepCount;
  }

  @Override
  public String toString() {
    return "PreWalkEvent{"
        + "stepCount=" + stepCount + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StepCountEvent3) {
      StepCountEvent3 that = (StepCountEvent3) o;
      // The check compares through the other object's getters, so any StepCountEvent3
      // implementation with equal fields counts as equal.
      return this.stepCount == that.getStepCount()
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= stepCount;
    h$ *= 1000003;
    // For timestamp 0x100000004 the fold gives 1 ^ 4, which is 5, in the low 32 bits kept by the
    // narrowing ^=.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
