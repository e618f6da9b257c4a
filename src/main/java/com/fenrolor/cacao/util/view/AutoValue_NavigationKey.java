/*
 * Immutable NavigationKey holding a required direction string and an optional target ComponentKey.
 * equals, hashCode and toString use both fields.
 */
package com.fenrolor.cacao.util.view;

import androidx.annotation.Nullable;

final class AutoValue_NavigationKey extends NavigationKey {

  private final String direction;
  private final ComponentKey componentKey;

  AutoValue_NavigationKey(
      String direction,
      @Nullable ComponentKey componentKey) {
    // Direction is required, because equals and hashCode call its methods directly.
    if (direction == null) {
      throw new NullPointerException("Null direction");
    }
    this.direction = direction;
    // Null for keys made by back, up and refresh, which name no target.
    this.componentKey = componentKey;
  }

  @Override
  public @Nullable ComponentKey componentKey() {
    return componentKey;
  }

  @Override
  public String direction() {
    return direction;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NavigationKey) {
      NavigationKey that = (NavigationKey) o;
      // Two back() keys are equal because both carry "back" and a null componentKey. Two forward
      // keys are equal only if their ComponentKeys match by name and config.
      return (this.direction.equals(that.direction()))
           && ((this.componentKey == null) ? (that.componentKey() == null) : this.componentKey.equals(that.componentKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= direction.hashCode();
    h *= 1000003;
    h ^= (componentKey == null) ? 0 : componentKey.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "NavigationKey{"
        + "direction=" + direction + ", "
        + "componentKey=" + componentKey
        + "}";
  }

}
