package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import we.a_2;

/**
 * Provider for InactivityAlertPresenterFactory.
 */
public final class InactivityAlertPresenterFactoryFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<LeafUserSettingsRepository> settingsRepositoryProvider;

  private final a_2<LeafService> leafServiceProvider;

  public InactivityAlertPresenterFactoryFactory(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> settingsRepositoryProvider, a_2<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static InactivityAlertPresenterFactoryFactory create(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> settingsRepositoryProvider, a_2<LeafService> leafServiceProvider) {
    return new InactivityAlertPresenterFactoryFactory(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }

  public static InactivityAlertPresenterFactory newInstance(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> settingsRepositoryProvider, a_2<LeafService> leafServiceProvider) {
    return new InactivityAlertPresenterFactory(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }

  @Override
  public InactivityAlertPresenterFactory get() {
    // Passes the providers themselves, not their values, so nothing is resolved until
    // createPresenter runs. Each get() returns a new factory.
    return newInstance(contextProvider, settingsRepositoryProvider, leafServiceProvider);
  }
}
