/*
 * Immutable pre-walk sample storing a movement count, steps taken in the pre-walk and a timestamp;
 * toString, equals and hashCode are built from those three.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class MovementOutOfWalkingEventValue extends PreWalkSample {
  private final int movementCount;
  private final int stepsInPreWalk;
  private final long timestamp;

  MovementOutOfWalkingEventValue(int movementCount, int stepsInPreWalk, long timestamp) {
    this.movementCount = movementCount;
    this.stepsInPreWalk = stepsInPreWalk;
    this.timestamp = timestamp;
  }

  @Override
  @SerializedName("movementCount")
  public int movementCount() {
    return movementCount;
  }

  @Override
  @SerializedName("stepsInPreWalk")
  public int stepsInPreWalk() {
    return stepsInPreWalk;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "MovementOutOfWalkingEvent{"
        + "movementCount="
        + movementCount
        + ", "
        + "stepsInPreWalk="
        + stepsInPreWalk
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
    // Equal to any PreWalkSample with matching movement count, pre-walk steps and timestamp,
    // checked through the other object's getters.
    if (o instanceof PreWalkSample) {
      PreWalkSample that = (PreWalkSample) o;
      return (this.movementCount == that.movementCount())
          && (this.stepsInPreWalk == that.stepsInPreWalk())
          && (this.timestamp == that.getTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-and-xor scheme as the other value classes; because the long is folded
    // with (ts >>> 32) ^ ts, timestamps 1 and 1L<<32 both contribute 1 and hash alike when the
    // counts match.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= movementCount;
    h$ *= 1000003;
    h$ ^= stepsInPreWalk;
    h$ *= 1000003;
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }
}
