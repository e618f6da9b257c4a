/*
 * Immutable value holder for IvyOtaScreen that wraps one non-null OtaModel; equality, hashing and
 * text are derived from that model alone.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import ota.OtaModel;

final class IvyOtaScreenImpl extends IvyOtaScreen {
  private final OtaModel otaModel;

  IvyOtaScreenImpl(OtaModel otaModel) {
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IvyOtaScreen) {
      IvyOtaScreen that = (IvyOtaScreen) o;
      return this.otaModel.equals(that.device());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1 and multiplying gives 1000003, which is then XORed with the model's hash, so
    // two screens with equal models hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.otaModel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "IvyOtaScreen{"
        + "otaModel=" + otaModel
        + "}";
  }
}
