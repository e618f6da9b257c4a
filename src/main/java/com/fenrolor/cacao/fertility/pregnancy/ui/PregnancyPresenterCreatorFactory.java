/*
 * Provides PregnancyPresenterCreator instances to dependency injection. It holds the three
 * providers and passes the providers themselves, not their values, to a new creator on every
 * get(). Their values are therefore resolved only when a presenter is created.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;

import app.state.StateStore;

import app.fertility.FertilityManager;

import javax.inject.Provider;

public final class PregnancyPresenterCreatorFactory
    implements Provider {
  private final Provider<Context> contextProvider;
  private final Provider<FertilityManager> repositoryProvider;
  private final Provider<StateStore> dataProvider;

  public PregnancyPresenterCreatorFactory(
      Provider<Context> contextProvider,
      Provider<FertilityManager> repositoryProvider,
      Provider<StateStore> dataProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public PregnancyPresenterCreator get() {
    // Builds a new creator on every call.
    return newInstance(contextProvider, repositoryProvider, dataProvider);
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static PregnancyPresenterCreatorFactory create(
      Provider<Context> contextProvider,
      Provider<FertilityManager> repositoryProvider,
      Provider<StateStore> dataProvider) {
    return new PregnancyPresenterCreatorFactory(contextProvider, repositoryProvider, dataProvider);
  }

  /**
   * Builds a creator straight from the providers without a factory instance.
   */
  public static PregnancyPresenterCreator newInstance(
      Provider<Context> contextProvider,
      Provider<FertilityManager> repositoryProvider,
      Provider<StateStore> dataProvider) {
    return new PregnancyPresenterCreator(contextProvider, repositoryProvider, dataProvider);
  }
}
