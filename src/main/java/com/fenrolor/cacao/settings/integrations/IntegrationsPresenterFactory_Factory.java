/*
 * Builds IntegrationsPresenterFactory objects; unlike the settings factories, get() passes the two
 * providers themselves rather than values taken from them, so the built object decides when to
 * resolve Context and UserConfigRepository.
 */
package com.fenrolor.cacao.settings.integrations;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new IntegrationsPresenterFactory holding the same two providers.
 */
public final class IntegrationsPresenterFactory_Factory implements Factory<IntegrationsPresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public IntegrationsPresenterFactory_Factory(Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  @Override
  public IntegrationsPresenterFactory get() {
    // No provider is called here, so nothing is resolved at this point; every built object shares
    // the same two provider instances.
    return newInstance(contextProvider, userConfigRepositoryProvider);
  }

  public static IntegrationsPresenterFactory_Factory create(Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new IntegrationsPresenterFactory_Factory(contextProvider, userConfigRepositoryProvider);
  }

  public static IntegrationsPresenterFactory newInstance(Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    // Takes providers, not values, matching the IntegrationsPresenterFactory constructor.
    return new IntegrationsPresenterFactory(contextProvider, userConfigRepositoryProvider);
  }
}
