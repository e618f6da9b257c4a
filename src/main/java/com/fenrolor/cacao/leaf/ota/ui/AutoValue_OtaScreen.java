/*
 * Immutable value holder for OtaScreen with a single non-null OtaModel. Equality, hash and text
 * form all come from that model alone.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import ota.OtaModel;

final class AutoValue_OtaScreen extends OtaScreen {

  private final OtaModel otaModel;

  AutoValue_OtaScreen(
      OtaModel otaModel) {
    if (otaModel == null) {
      throw new NullPointerException("Null otaModel");
    }
    this.otaModel = otaModel;
  }

  @Override
  public OtaModel otaModel() {
    return otaModel;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OtaScreen) {
      OtaScreen that = (OtaScreen) o;
      return (this.otaModel.equals(that.otaModel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // The hash is (1 * 1000003) XOR the model's hash, so screens with equal models hash alike.
    h *= 1000003;
    h ^= otaModel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "OtaScreen{"
        + "otaModel=" + otaModel
        + "}";
  }

}
