/*
 * Stores a MeditationConfig's duration and wave-function list, refuses a null list, and compares
 * and hashes configs by both values.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

abstract class MeditationConfigBase extends MeditationConfig {
  private final int durationInMillis;
  private final List<WaveFunction> waveFunctions;

  MeditationConfigBase(
      int durationInMillis,
      List<WaveFunction> waveFunctions) {
    // The duration is kept as given, and zero or negative values are not checked here.
    this.durationInMillis = durationInMillis;
    if (waveFunctions == null) {
      throw new NullPointerException("Null waveFunctions");
    }
    this.waveFunctions = waveFunctions;
  }

  @JsonProperty("durationInMillis")
  @Override
  public int durationInMillis() {
    return durationInMillis;
  }

  @JsonProperty("waveFunctions")
  @Override
  public List<WaveFunction> waveFunctions() {
    return waveFunctions;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MeditationConfig implementation and reads the other side through its accessors.
    if (o instanceof MeditationConfig) {
      MeditationConfig that = (MeditationConfig) o;
      return this.durationInMillis == that.durationInMillis()
          && this.waveFunctions.equals(that.waveFunctions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, a duration of 1000 gives 1000003 ^ 1000 = 999851, which is multiplied by
    // 1000003 with int overflow before the list hash is xored in.
    int h = 1000003;
    h ^= durationInMillis;
    h *= 1000003;
    h ^= waveFunctions.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LeafMeditationConfig{"
        + "durationInMillis=" + durationInMillis + ", "
        + "waveFunctions=" + waveFunctions
        + "}";
  }
}
