/*
 * Creates HelpPresenter instances for a given help type. Because it holds providers rather than
 * values, each createPresenter call fetches the Context and the FirebaseDeviceRepository anew.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import javax.inject.Provider;

public final class HelpScreenPresenterBuilder {
  private final Provider<Context> contextProvider;
  private final Provider<FirebaseDeviceRepository> repositoryProvider;

  public HelpScreenPresenterBuilder(Provider<Context> contextProvider,
      Provider<FirebaseDeviceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public HelpScreen.HelpPresenter createPresenter(int type) {
    return new HelpScreen.HelpPresenter(type, contextProvider.get(), repositoryProvider.get());
  }
}
