/*
 * Provider that hands out a new HelpScreenPresenterBuilder on each get, built from the same two
 * providers every time.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import javax.inject.Provider;

public final class HelpScreenPresenterBuilderFactory implements
    Provider<HelpScreenPresenterBuilder> {
  private final Provider<Context> contextProvider;
  private final Provider<FirebaseDeviceRepository> repositoryProvider;

  public HelpScreenPresenterBuilderFactory(Provider<Context> contextProvider,
      Provider<FirebaseDeviceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HelpScreenPresenterBuilderFactory create(Provider<Context> contextProvider,
      Provider<FirebaseDeviceRepository> repositoryProvider) {
    return new HelpScreenPresenterBuilderFactory(contextProvider, repositoryProvider);
  }

  /**
   * The providers themselves go into the builder, not their values, so the context and repository
   * are resolved only when a presenter is created.
   */
  public static HelpScreenPresenterBuilder provideBuilder(Provider<Context> contextProvider,
      Provider<FirebaseDeviceRepository> repositoryProvider) {
    return new HelpScreenPresenterBuilder(contextProvider, repositoryProvider);
  }

  @Override public HelpScreenPresenterBuilder get() {
    return provideBuilder(contextProvider, repositoryProvider);
  }
}
