/*
 * Builds success-screen presenters for a given OtaModel, reading a Context from its provider on
 * each createPresenter call rather than holding one.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import javax.inject.Provider;

import ota.OtaModel;

public final class FwUpdateSuccessPresenterFactory {
  private final Provider<Context> contextProvider;

  public FwUpdateSuccessPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public FwUpdateSuccessScreen.FwUpdateSuccessPresenter createPresenter(OtaModel otaModel) {
    return new FwUpdateSuccessScreen.FwUpdateSuccessPresenter(
      contextProvider.get(), otaModel);
  }
}
