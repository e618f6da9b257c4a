/*
 * Immutable value holder for TimeOtaScreen that wraps one non-null OtaModel; equality, hash and
 * text come only from that model.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import ota.OtaModel;

final class TimeOtaScreenImpl extends TimeOtaScreen {
  private final OtaModel otaModel;

  TimeOtaScreenImpl(OtaModel otaModel) {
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any TimeOtaScreen, not just this class, and compares the models through
    // getOtaModel.
    if (o instanceof TimeOtaScreen) {
      TimeOtaScreen that = (TimeOtaScreen) o;
      return this.otaModel.equals(that.getOtaModel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying 1 gives 1000003, which is XORed with the model's hash, so screens with equal
    // models hash alike.
    int h = 1;
    h *= 1000003;
    h ^= otaModel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimeOtaScreen{"
        + "otaModel=" + otaModel
        + "}";
  }
}
