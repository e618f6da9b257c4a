package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import we.a_2;

/**
 * Hands the builder the providers themselves rather than their values. Context and repository are
 * therefore resolved only when createPresenter runs, once per presenter.
 */
public final class HelpScreenPresenterBuilderFactory implements
    a_2<HelpScreenPresenterBuilder> {
  private final a_2<Context> contextProvider;
  private final a_2<FirebaseDeviceRepository> repositoryProvider;

  public HelpScreenPresenterBuilderFactory(a_2<Context> contextProvider,
      a_2<FirebaseDeviceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HelpScreenPresenterBuilderFactory create(a_2<Context> contextProvider,
      a_2<FirebaseDeviceRepository> repositoryProvider) {
    return new HelpScreenPresenterBuilderFactory(contextProvider, repositoryProvider);
  }

  public static HelpScreenPresenterBuilder provideBuilder(a_2<Context> contextProvider,
      a_2<FirebaseDeviceRepository> repositoryProvider) {
    return new HelpScreenPresenterBuilder(contextProvider, repositoryProvider);
  }

  @Override public HelpScreenPresenterBuilder get() {
    return provideBuilder(contextProvider, repositoryProvider);
  }
}
