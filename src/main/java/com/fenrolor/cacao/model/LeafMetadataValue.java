/*
 * Immutable value of three leaf readings, batteryLevelMv, stepMemoryLevel and sleepMemoryLevel,
 * which Jackson serializes through the annotated getters. Instances come only from the nested
 * builder, and that builder requires all three fields. toBuilder seeds a builder from an existing
 * value, so a caller can copy a value and change some of its fields. Equality and hashing use the
 * same three fields and the same bit-level view of the doubles, so equal values hash alike.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class LeafMetadataValue extends LeafMetadata {
  private final int batteryLevelMv;
  private final double stepMemoryLevel;
  private final double sleepMemoryLevel;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LeafMetadata counts, not only this class, because the other object's fields are read
    // through its getters.
    if (o instanceof LeafMetadata) {
      LeafMetadata that = (LeafMetadata) o;
      // Doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ, which
      // matches what hashCode sees.
      return (this.batteryLevelMv == that.getBatteryLevelMv())
           && (Double.doubleToLongBits(this.stepMemoryLevel) == Double.doubleToLongBits(that.getStepMemoryLevel()))
           && (Double.doubleToLongBits(this.sleepMemoryLevel) == Double.doubleToLongBits(that.getSleepMemoryLevel()));
    }
    return false;
  }

  @JsonProperty("batteryLevelMv")
  @Override
  public int getBatteryLevelMv() {
    return batteryLevelMv;
  }

  @JsonProperty("sleepMemoryLevel")
  @Override
  public double getSleepMemoryLevel() {
    return sleepMemoryLevel;
  }

  @JsonProperty("stepMemoryLevel")
  @Override
  public double getStepMemoryLevel() {
    return stepMemoryLevel;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in order, multiplies by 1000003 and then xors the field in.
    // A double is first folded by xoring the high and low halves of its bit pattern, and the
    // compound assignment narrows the long result back to int.
    int h = 1;
    h *= 1000003;
    h ^= this.batteryLevelMv;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.stepMemoryLevel) >>> 32) ^ Double.doubleToLongBits(this.stepMemoryLevel);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.sleepMemoryLevel) >>> 32) ^ Double.doubleToLongBits(this.sleepMemoryLevel);
    return h;
  }

  @Override
  public LeafMetadata.Builder toBuilder() {
    // The copy has every field set, so calling build() on it without changes yields an equal
    // value.
    return new LeafMetadataValueBuilder(this);
  }

  @Override
  public String toString() {
    return "LeafMetadata{"
        + "batteryLevelMv=" + batteryLevelMv + ", "
        + "stepMemoryLevel=" + stepMemoryLevel + ", "
        + "sleepMemoryLevel=" + sleepMemoryLevel
        + "}";
  }

  private LeafMetadataValue(
      int batteryLevelMv,
      double stepMemoryLevel,
      double sleepMemoryLevel) {
    this.batteryLevelMv = batteryLevelMv;
    this.stepMemoryLevel = stepMemoryLevel;
    this.sleepMemoryLevel = sleepMemoryLevel;
  }

  static final class LeafMetadataValueBuilder extends LeafMetadata.Builder {
    /**
     * Boxed so that null marks a property that was never set.
     */
    private Integer batteryLevelMv;
    private Double stepMemoryLevel;
    private Double sleepMemoryLevel;
    LeafMetadataValueBuilder() {
    }
    @Override
    public LeafMetadata build() {
      // Names of unset properties are appended, each with a leading space; with only the battery
      // set, the message reads "Missing required properties: stepMemoryLevel sleepMemoryLevel".
      String missing = "";
      if (this.batteryLevelMv == null) {
        missing += " batteryLevelMv";
      }
      if (this.stepMemoryLevel == null) {
        missing += " stepMemoryLevel";
      }
      if (this.sleepMemoryLevel == null) {
        missing += " sleepMemoryLevel";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new LeafMetadataValue(
          this.batteryLevelMv,
          this.stepMemoryLevel,
          this.sleepMemoryLevel);
    }
    @Override
    public LeafMetadata.Builder setBatteryLevelMv(int batteryLevelMv) {
      this.batteryLevelMv = batteryLevelMv;
      return this;
    }
    @Override
    public LeafMetadata.Builder setSleepMemoryLevel(double sleepMemoryLevel) {
      this.sleepMemoryLevel = sleepMemoryLevel;
      return this;
    }
    @Override
    public LeafMetadata.Builder setStepMemoryLevel(double stepMemoryLevel) {
      this.stepMemoryLevel = stepMemoryLevel;
      return this;
    }
    LeafMetadataValueBuilder(LeafMetadata source) {
      this.batteryLevelMv = source.getBatteryLevelMv();
      this.stepMemoryLevel = source.getStepMemoryLevel();
      this.sleepMemoryLevel = source.getSleepMemoryLevel();
    }
  }

}
