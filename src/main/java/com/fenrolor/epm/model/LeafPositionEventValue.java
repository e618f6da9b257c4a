/*
 * Immutable accelerometer sample with a timestamp and integer x, y and z positions, exposed
 * through xAxis, yAxis and zAxis. toString, equals and hashCode all use those four values, so two
 * samples with the same reading at the same time behave as one key in sets and maps.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class LeafPositionEventValue extends AccelerometerSample {
  private final long timestamp;
  private final int positionX;
  private final int positionY;
  private final int positionZ;

  LeafPositionEventValue(long timestamp, int positionX, int positionY, int positionZ) {
    this.timestamp = timestamp;
    this.positionX = positionX;
    this.positionY = positionY;
    this.positionZ = positionZ;
  }

  @Override
  @SerializedName("ts")
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  @SerializedName("x")
  public int xAxis() {
    return positionX;
  }

  @Override
  @SerializedName("y")
  public int yAxis() {
    return positionY;
  }

  @Override
  @SerializedName("z")
  public int zAxis() {
    return positionZ;
  }

  @Override
  public String toString() {
    return "LeafPositionEvent{"
        + "timestamp="
        + timestamp
        + ", "
        + "x="
        + positionX
        + ", "
        + "y="
        + positionY
        + ", "
        + "z="
        + positionZ
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AccelerometerSample through its getters, so axis values are matched
    // getter by getter rather than by field.
    if (o instanceof AccelerometerSample) {
      AccelerometerSample that = (AccelerometerSample) o;
      return (this.timestamp == that.getTimestamp())
          && (this.positionX == that.xAxis())
          && (this.positionY == that.yAxis())
          && (this.positionZ == that.zAxis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Values are mixed in the order timestamp, x, y, z, and each earlier result is multiplied
    // again before the next is xored in, so the hash depends on which axis holds which value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (timestamp >>> 32) ^ timestamp;
    h$ *= 1000003;
    h$ ^= positionX;
    h$ *= 1000003;
    h$ ^= positionY;
    h$ *= 1000003;
    h$ ^= positionZ;
    return h$;
  }
}
