/*
 * Provider of InactivityAlertPresenterFactory. It keeps the three dependency providers unchanged,
 * and each get call wraps them in a new factory, so nothing is resolved until that factory creates
 * a presenter. create and newInstance are static shortcuts that build the provider and the factory
 * directly.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

public final class InactivityAlertPresenterFactoryFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<LeafUserSettingsRepository> settingsRepositoryProvider;

  private final Provider<LeafService> leafServiceProvider;

  public InactivityAlertPresenterFactoryFactory(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> settingsRepositoryProvider, Provider<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static InactivityAlertPresenterFactoryFactory create(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> settingsRepositoryProvider, Provider<LeafService> leafServiceProvider) {
    return new InactivityAlertPresenterFactoryFactory(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }

  /**
   * The providers themselves are passed, not their values, so the factory can still resolve them
   * later, once for each presenter.
   */
  public static InactivityAlertPresenterFactory newInstance(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> settingsRepositoryProvider, Provider<LeafService> leafServiceProvider) {
    return new InactivityAlertPresenterFactory(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }

  /**
   * A new factory is returned on every call. Callers that need one shared instance have to keep it
   * themselves.
   */
  @Override
  public InactivityAlertPresenterFactory get() {
    return newInstance(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }
}
