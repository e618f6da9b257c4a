/*
 * Immutable holder of the unleash screen's int type, one of the constants in UnleashLeafScreen.
 * Equality, hashing and text use that int only.
 */
package com.fenrolor.cacao.ui.unleashleaf;

final class AutoValue_UnleashLeafScreen extends UnleashLeafScreen {

  private final int type;

  AutoValue_UnleashLeafScreen(
      int type) {
    // Any int is accepted here. The presenter later maps unknown types to the activity content,
    // but trackReferrer throws IllegalArgumentException for them.
    this.type = type;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UnleashLeafScreen) {
      UnleashLeafScreen that = (UnleashLeafScreen) o;
      return (this.type == that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= type;
    return h;
  }

  @Override
  public String toString() {
    return "UnleashLeafScreen{"
        + "type=" + type
        + "}";
  }

}
