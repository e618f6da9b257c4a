/*
 * Wraps one non-null OtaModel as a FwUpdateSuccessScreen, exposing it through device() and using
 * it alone for equality, hashing and the text form.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import ota.OtaModel;

final class OtaFwUpdateSuccessScreen extends FwUpdateSuccessScreen {

  private final OtaModel otaModel;

  OtaFwUpdateSuccessScreen(final OtaModel otaModel) {
    if (otaModel == null) {
      throw new NullPointerException("Null otaModel");
    }
    this.otaModel = otaModel;
  }

  @Override
  public OtaModel device() {
    return otaModel;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    // Any FwUpdateSuccessScreen whose device() equals this model counts as equal, not only
    // instances of this class.
    if (other instanceof FwUpdateSuccessScreen) {
      final FwUpdateSuccessScreen screen = (FwUpdateSuccessScreen) other;
      return otaModel.equals(screen.device());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other screen values: the result is 1000003 ^ otaModel.hashCode().
    int h1 = 1000003;
    int h = 1;
    h *= h1;
    h ^= otaModel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyOtaFwUpdateSuccessfullyScreen{" + "otaModel=" + otaModel + "}";
  }
}
