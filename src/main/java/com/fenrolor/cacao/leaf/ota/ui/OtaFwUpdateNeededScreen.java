/*
 * Holds one non-null OtaModel as the value of an IvyOtaFwUpdateNeededScreen, returning it from the
 * overridden getter and basing equality, hashing and the text form on that model alone.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import ota.OtaModel;

final class OtaFwUpdateNeededScreen extends IvyOtaFwUpdateNeededScreen {

  private final OtaModel otaModel;

  OtaFwUpdateNeededScreen(final OtaModel otaModel) {
    if (otaModel == null) {
      throw new NullPointerException("Null otaModel");
    }
    this.otaModel = otaModel;
  }

  @Override
  public OtaModel getOtaModel() {
    return otaModel;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    // Any IvyOtaFwUpdateNeededScreen with an equal model counts as equal, not only instances of
    // this class.
    if (other instanceof IvyOtaFwUpdateNeededScreen) {
      final IvyOtaFwUpdateNeededScreen screen = (IvyOtaFwUpdateNeededScreen) other;
      return otaModel.equals(screen.getOtaModel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Works out to 1000003 ^ otaModel.hashCode(); for a model hash of 0 the result is 1000003.
    int h1 = 1000003;
    int h = 1;
    h *= h1;
    h ^= otaModel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyOtaFwUpdateNeededScreen{" + "otaModel=" + otaModel + "}";
  }
}
