/*
 * Implements WaveFunction (start and end Coefficients, boost and final Parameters, and a
 * maxAmplitude double) with null-checked construction, value equality and hashing, and the builder
 * Jackson uses to read wave functions from JSON. Values come from JSON or from caller setters into
 * WaveFunctionBaseBuilder, whose build() checks all five and constructs WaveFunctionImpl.
 * toBuilder goes the other way and loads a builder from an existing instance so that chosen fields
 * can be replaced.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Parameters;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.WaveFunction;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class WaveFunctionBase extends WaveFunction {
  private final Coefficients startCoefficients;
  private final Coefficients endCoefficients;
  private final Parameters boostParameters;
  private final Parameters finalParameters;
  private final double maxAmplitude;

  WaveFunctionBase(
      Coefficients startCoefficients,
      Coefficients endCoefficients,
      Parameters boostParameters,
      Parameters finalParameters,
      double maxAmplitude) {
    // Only the four object references can be null; maxAmplitude is a primitive and is stored as
    // given, including negative or NaN values.
    if (startCoefficients == null) {
      throw new NullPointerException("Null startCoefficients");
    }
    this.startCoefficients = startCoefficients;
    if (endCoefficients == null) {
      throw new NullPointerException("Null endCoefficients");
    }
    this.endCoefficients = endCoefficients;
    if (boostParameters == null) {
      throw new NullPointerException("Null boostParameters");
    }
    this.boostParameters = boostParameters;
    if (finalParameters == null) {
      throw new NullPointerException("Null finalParameters");
    }
    this.finalParameters = finalParameters;
    this.maxAmplitude = maxAmplitude;
  }

  @JsonProperty("startCoefficients")
  @Override
  public Coefficients startCoefficients() {
    return startCoefficients;
  }

  @JsonProperty("endCoefficients")
  @Override
  public Coefficients endCoefficients() {
    return endCoefficients;
  }

  @JsonProperty("boostParameters")
  @Override
  public Parameters boostParameters() {
    return boostParameters;
  }

  @JsonProperty("finalParameters")
  @Override
  public Parameters finalParameters() {
    return finalParameters;
  }

  @JsonProperty("maxAmplitude")
  @Override
  public double maxAmplitude() {
    return maxAmplitude;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WaveFunction) {
      WaveFunction that = (WaveFunction) o;
      // Object parts use their own equals; maxAmplitude is compared by bit pattern, so NaN matches
      // NaN and 0.0 differs from -0.0, which matches the hash below.
      return this.startCoefficients.equals(that.startCoefficients())
          && this.endCoefficients.equals(that.endCoefficients())
          && this.boostParameters.equals(that.boostParameters())
          && this.finalParameters.equals(that.finalParameters())
          && Double.doubleToLongBits(this.maxAmplitude) == Double.doubleToLongBits(that.maxAmplitude());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is xored in and the total is multiplied by 1000003 before the next, with
    // int overflow, so field order matters.
    int h = 1000003;
    h ^= startCoefficients.hashCode();
    h *= 1000003;
    h ^= endCoefficients.hashCode();
    h *= 1000003;
    h ^= boostParameters.hashCode();
    h *= 1000003;
    h ^= finalParameters.hashCode();
    h *= 1000003;
    // Xoring the high and low halves gives a long, and the compound ^= casts it back to int,
    // keeping the low 32 bits; this is the same fold that CoefficientsBase writes with an explicit
    // cast.
    h ^= (Double.doubleToLongBits(maxAmplitude) >>> 32) ^ Double.doubleToLongBits(maxAmplitude);
    return h;
  }

  @Override
  public String toString() {
    return "WaveFunction{"
        + "startCoefficients=" + startCoefficients + ", "
        + "endCoefficients=" + endCoefficients + ", "
        + "boostParameters=" + boostParameters + ", "
        + "finalParameters=" + finalParameters + ", "
        + "maxAmplitude=" + maxAmplitude
        + "}";
  }

  @Override
  public WaveFunctionBuilder toBuilder() {
    return new WaveFunctionBaseBuilder(this);
  }

  static final class WaveFunctionBaseBuilder extends WaveFunctionBuilder {
    private Coefficients startCoefficients;
    private Coefficients endCoefficients;
    private Parameters boostParameters;
    private Parameters finalParameters;
    /**
     * Boxed so that null marks an unset amplitude; a primitive would default to 0.0, and build()
     * could not tell it was never supplied.
     */
    private Double maxAmplitude;
    WaveFunctionBaseBuilder() {
    }
    @Override
    public WaveFunctionBuilder startCoefficients(Coefficients startCoefficients) {
      this.startCoefficients = startCoefficients;
      return this;
    }
    @Override
    public WaveFunctionBuilder endCoefficients(Coefficients endCoefficients) {
      this.endCoefficients = endCoefficients;
      return this;
    }
    @Override
    public WaveFunctionBuilder boostParameters(Parameters boostParameters) {
      this.boostParameters = boostParameters;
      return this;
    }
    @Override
    public WaveFunctionBuilder finalParameters(Parameters finalParameters) {
      this.finalParameters = finalParameters;
      return this;
    }
    @Override
    public WaveFunctionBuilder maxAmplitude(double maxAmplitude) {
      // Autoboxes the value, so any double, including 0.0, counts as set.
      this.maxAmplitude = maxAmplitude;
      return this;
    }
    @Override
    public WaveFunction build() {
      // Checks all five and lists each absent name; for example, a JSON object with only
      // startCoefficients and maxAmplitude makes build() throw "Missing required properties:
      // endCoefficients boostParameters finalParameters".
      String missing = "";
      if (startCoefficients == null) {
        missing += " startCoefficients";
      }
      if (endCoefficients == null) {
        missing += " endCoefficients";
      }
      if (boostParameters == null) {
        missing += " boostParameters";
      }
      if (finalParameters == null) {
        missing += " finalParameters";
      }
      if (maxAmplitude == null) {
        missing += " maxAmplitude";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new WaveFunctionImpl(
          startCoefficients,
          endCoefficients,
          boostParameters,
          finalParameters,
          maxAmplitude);
    }
    /**
     * Copies the four references and autoboxes maxAmplitude, so a builder made from an existing
     * wave function passes build() unchanged.
     */
    WaveFunctionBaseBuilder(WaveFunction source) {
      this.startCoefficients = source.startCoefficients();
      this.endCoefficients = source.endCoefficients();
      this.boostParameters = source.boostParameters();
      this.finalParameters = source.finalParameters();
      this.maxAmplitude = source.maxAmplitude();
    }
  }

}
