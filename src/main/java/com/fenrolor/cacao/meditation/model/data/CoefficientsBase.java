/*
 * Implements the four-number Coefficients value (phase, frequency, amplitude, angle) with field
 * storage, bit-exact equality and hashing, and a mutable builder. Jackson deserializes
 * Coefficients through CoefficientsBaseBuilder by calling its annotated setters and then build(),
 * so a JSON object that lacks any of the four fields fails there. toBuilder seeds a builder with
 * this object's values, so one field can be changed and a fresh instance built.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class CoefficientsBase extends Coefficients {
  private final double phase;
  private final double frequency;
  private final double amplitude;
  private final double angle;

  CoefficientsBase(
      double phase,
      double frequency,
      double amplitude,
      double angle) {
    this.phase = phase;
    this.frequency = frequency;
    this.amplitude = amplitude;
    this.angle = angle;
  }

  @JsonProperty("phase")
  @Override
  public double phase() {
    return phase;
  }

  @JsonProperty("frequency")
  @Override
  public double frequency() {
    return frequency;
  }

  @JsonProperty("amplitude")
  @Override
  public double amplitude() {
    return amplitude;
  }

  @JsonProperty("angle")
  @Override
  public double angle() {
    return angle;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Coefficients) {
      Coefficients that = (Coefficients) o;
      // Compares raw bit patterns rather than using ==, so NaN equals NaN while 0.0 and -0.0 are
      // unequal; this keeps equals consistent with hashCode, which hashes the same bits.
      return Double.doubleToLongBits(this.phase) == Double.doubleToLongBits(that.phase())
          && Double.doubleToLongBits(this.frequency) == Double.doubleToLongBits(that.frequency())
          && Double.doubleToLongBits(this.amplitude) == Double.doubleToLongBits(that.amplitude())
          && Double.doubleToLongBits(this.angle) == Double.doubleToLongBits(that.angle());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Each 64-bit pattern is folded to an int by xoring its high and low halves, and the fields
    // are mixed by multiplying by 1000003 between them with int overflow, so field order affects
    // the result.
    h ^= (int) ((Double.doubleToLongBits(phase) >>> 32) ^ Double.doubleToLongBits(phase));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(frequency) >>> 32) ^ Double.doubleToLongBits(frequency));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(amplitude) >>> 32) ^ Double.doubleToLongBits(amplitude));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(angle) >>> 32) ^ Double.doubleToLongBits(angle));
    return h;
  }

  @Override
  public String toString() {
    return "Coefficients{"
        + "phase=" + phase + ", "
        + "frequency=" + frequency + ", "
        + "amplitude=" + amplitude + ", "
        + "angle=" + angle
        + "}";
  }

  @Override
  public CoefficientsBuilder toBuilder() {
    return new CoefficientsBaseBuilder(this);
  }

  static final class CoefficientsBaseBuilder extends CoefficientsBuilder {
    /**
     * These boxed Double fields start null, which is how build() tells an unset value from a real
     * 0.0.
     */
    private Double phase;
    private Double frequency;
    private Double amplitude;
    private Double angle;
    CoefficientsBaseBuilder() {
    }
    @Override
    public CoefficientsBuilder phase(double phase) {
      this.phase = phase;
      return this;
    }
    @Override
    public CoefficientsBuilder frequency(double frequency) {
      this.frequency = frequency;
      return this;
    }
    @Override
    public CoefficientsBuilder amplitude(double amplitude) {
      this.amplitude = amplitude;
      return this;
    }
    @Override
    public CoefficientsBuilder angle(double angle) {
      this.angle = angle;
      return this;
    }
    @Override
    public Coefficients build() {
      // Collects every missing name before throwing, so one exception lists them all; for example,
      // setting only phase and angle gives "Missing required properties: frequency amplitude".
      String missing = "";
      if (phase == null) {
        missing += " phase";
      }
      if (frequency == null) {
        missing += " frequency";
      }
      if (amplitude == null) {
        missing += " amplitude";
      }
      if (angle == null) {
        missing += " angle";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new CoefficientsImpl(
          phase,
          frequency,
          amplitude,
          angle);
    }
    /**
     * Copies all four values from any Coefficients and autoboxes them, so a builder made from an
     * existing object passes build() at once.
     */
    CoefficientsBaseBuilder(Coefficients source) {
      this.phase = source.phase();
      this.frequency = source.frequency();
      this.amplitude = source.amplitude();
      this.angle = source.angle();
    }
  }

}
