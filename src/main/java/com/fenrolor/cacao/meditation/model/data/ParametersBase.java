/*
 * Implements Parameters, a pair of medium and high Coefficients, with null-checked storage, value
 * equality and hashing, and the builder Jackson uses to read Parameters from JSON. The builder
 * accepts any values in any order and checks them only in build(), which passes both to
 * ParametersImpl; toBuilder starts a builder from an existing instance.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Parameters;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class ParametersBase extends Parameters {
  private final Coefficients mediumCoefficients;
  private final Coefficients highCoefficients;
  ParametersBase(
      Coefficients mediumCoefficients,
      Coefficients highCoefficients) {
    // The checks run in field order, so if both are null the exception names mediumCoefficients
    // only.
    if (mediumCoefficients == null) {
      throw new NullPointerException("Null mediumCoefficients");
    }
    this.mediumCoefficients = mediumCoefficients;
    if (highCoefficients == null) {
      throw new NullPointerException("Null highCoefficients");
    }
    this.highCoefficients = highCoefficients;
  }
  @JsonProperty("mediumCoefficients")
  @Override
  public Coefficients mediumCoefficients() {
    return mediumCoefficients;
  }
  @JsonProperty("highCoefficients")
  @Override
  public Coefficients highCoefficients() {
    return highCoefficients;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Uses each part's equals rather than reference identity, and accepts any Parameters
    // implementation.
    if (o instanceof Parameters) {
      Parameters that = (Parameters) o;
      return this.mediumCoefficients.equals(that.mediumCoefficients())
          && this.highCoefficients.equals(that.highCoefficients());
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Medium's hash is mixed in and multiplied before high's is xored in, so swapping the two sets
    // generally changes the hash.
    int h = 1000003;
    h ^= mediumCoefficients.hashCode();
    h *= 1000003;
    h ^= highCoefficients.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return "Parameters{"
        + "mediumCoefficients=" + mediumCoefficients + ", "
        + "highCoefficients=" + highCoefficients
        + "}";
  }

  @Override
  public ParametersBuilder toBuilder() {
    return new ParametersBaseBuilder(this);
  }

  static final class ParametersBaseBuilder extends ParametersBuilder {
    private Coefficients mediumCoefficients;
    private Coefficients highCoefficients;
    ParametersBaseBuilder() {
    }
    @Override
    public ParametersBuilder mediumCoefficients(Coefficients mediumCoefficients) {
      // Setters store null without complaint; it is caught only when build() runs.
      this.mediumCoefficients = mediumCoefficients;
      return this;
    }
    @Override
    public ParametersBuilder highCoefficients(Coefficients highCoefficients) {
      this.highCoefficients = highCoefficients;
      return this;
    }
    @Override
    public Parameters build() {
      // Unlike the constructor, this reports every unset field: a builder with neither set fails
      // with "Missing required properties: mediumCoefficients highCoefficients".
      String missing = "";
      if (mediumCoefficients == null) {
        missing += " mediumCoefficients";
      }
      if (highCoefficients == null) {
        missing += " highCoefficients";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new ParametersImpl(
          mediumCoefficients,
          highCoefficients);
    }
    /**
     * Copies references, not coefficient values, so the new builder shares the source's
     * Coefficients objects.
     */
    ParametersBaseBuilder(Parameters source) {
      this.mediumCoefficients = source.mediumCoefficients();
      this.highCoefficients = source.highCoefficients();
    }
  }

}
