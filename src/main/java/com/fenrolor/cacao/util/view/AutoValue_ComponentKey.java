/*
 * Immutable value implementation of ComponentKey. Name is required and config may be null;
 * equality, hashing and toString all use both fields.
 */
package com.fenrolor.cacao.util.view;

import androidx.annotation.Nullable;

final class AutoValue_ComponentKey<T> extends ComponentKey<T> {

  private final String name;
  private final T config;

  AutoValue_ComponentKey(
      String name,
      @Nullable T config) {
    // Fails fast on a null name, because equals and hashCode dereference it without a check.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.config = config;
  }

  @Override
  public @Nullable T config() {
    return config;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ComponentKey and compares through its accessors. Two keys are equal when they
    // have the same name and configs that are equal or both null.
    if (o instanceof ComponentKey) {
      ComponentKey<?> that = (ComponentKey<?>) o;
      return (this.name.equals(that.name()))
           && ((this.config == null) ? (that.config() == null) : this.config.equals(that.config()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    // A null config contributes 0, matching equals, which treats two null configs as equal.
    h ^= (config == null) ? 0 : config.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ComponentKey{"
        + "name=" + name + ", "
        + "config=" + config
        + "}";
  }

}
