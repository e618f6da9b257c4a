/*
 * Stores the elements list for a BreathingConfig, refuses null when constructed, and gives configs
 * value semantics: two configs are equal and hash alike exactly when their lists are equal.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

abstract class BreathingConfigBase extends BreathingConfig {
  private final List<ExerciseSession> elements;

  BreathingConfigBase(
      List<ExerciseSession> elements) {
    if (elements == null) {
      throw new NullPointerException("Null elements");
    }
    this.elements = elements;
  }

  @JsonProperty("elements")
  @Override
  public List<ExerciseSession> elements() {
    return elements;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any BreathingConfig, not just this class, and reads the other side through
    // its elements() accessor.
    if (o instanceof BreathingConfig) {
      BreathingConfig that = (BreathingConfig) o;
      return this.elements.equals(that.elements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The seed is xored with the list's hash, so the result changes whenever the list contents
    // change.
    int h = 1000003;
    h ^= elements.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LeafBreathingConfig{"
        + "elements=" + elements
        + "}";
  }
}
