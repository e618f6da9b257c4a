package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import we.a_2;

/**
 * The type is given per call because it belongs to the screen. Context and repository come from
 * the providers at each createPresenter call.
 */
public final class HelpScreenPresenterBuilder {
  private final a_2<Context> contextProvider;
  private final a_2<FirebaseDeviceRepository> repositoryProvider;

  public HelpScreenPresenterBuilder(a_2<Context> contextProvider,
      a_2<FirebaseDeviceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public HelpScreen.HelpPresenter createPresenter(int type) {
    return new HelpScreen.HelpPresenter(type, contextProvider.get(), repositoryProvider.get());
  }
}
