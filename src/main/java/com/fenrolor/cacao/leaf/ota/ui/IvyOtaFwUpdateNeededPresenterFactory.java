/*
 * Builds update-needed presenters on demand, pairing the OtaModel passed in with a Context that is
 * fetched from the provider when each presenter is created, not when the factory is constructed.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import ota.OtaModel;

public final class IvyOtaFwUpdateNeededPresenterFactory {
  private final javax.inject.Provider<Context> contextProvider;

  public IvyOtaFwUpdateNeededPresenterFactory(
      javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter createPresenter(OtaModel otaModel) {
    return new IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter(contextProvider.get(), otaModel);
  }
}
