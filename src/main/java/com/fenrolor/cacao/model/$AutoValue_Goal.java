/*
 * Immutable Goal made of a unit, a numeric value and a time, exposed to Jackson under those
 * property names, with a builder for making or copying goals. The builder keeps each property in a
 * boxed field, so one never set stays null. build() reports every missing property together before
 * constructing AutoValue_Goal. toBuilder seeds a builder from an existing goal, so changing one
 * property keeps the other two.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Goal extends Goal {

  private final long time;
  private final double value;
  private final String unit;

  /**
   * Arguments come in unit, value, time order, unlike the field order; build() passes them in the
   * same order.
   */
  $AutoValue_Goal(
      String unit,
      double value,
      long time) {
    this.time = time;
    this.value = value;
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @JsonProperty("time")
  @Override
  public long time() {
    return time;
  }

  @JsonProperty("value")
  @Override
  public double value() {
    return value;
  }

  @JsonProperty("unit")
  @Override
  public String unit() {
    return unit;
  }

  @Override
  public String toString() {
    return "Goal{"
        + "time=" + time + ", "
        + "value=" + value + ", "
        + "unit=" + unit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Goal) {
      Goal that = (Goal) o;
      // Doubles are compared by their bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
      return (this.time == that.time())
          && (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.value()))
          && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit time into the int hash by XORing its high and low halves.
    h ^= (time >>> 32) ^ time;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }

  @Override
  public Goal.Builder toBuilder() {
    return new GoalBuilder(this);
  }

  static final class GoalBuilder extends Goal.Builder {
    private Long time;
    private Double value;
    private String unit;
    GoalBuilder() {
    }
    GoalBuilder(Goal source) {
      this.time = source.time();
      this.value = source.value();
      this.unit = source.unit();
    }
    @Override
    public Goal.Builder time(long time) {
      this.time = time;
      return this;
    }
    @Override
    public Goal.Builder value(double value) {
      this.value = value;
      return this;
    }
    @Override
    public Goal.Builder unit(String unit) {
      this.unit = unit;
      return this;
    }
    @Override
    public Goal build() {
      String missing = "";
      // Each absent property appends its name, so a builder lacking both time and value fails with
      // "Missing required properties: time value" in a single exception.
      if (this.time == null) {
        missing += " time";
      }
      if (this.value == null) {
        missing += " value";
      }
      if (this.unit == null) {
        missing += " unit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Goal(
          this.unit,
          this.value,
          this.time);
    }
  }

}
