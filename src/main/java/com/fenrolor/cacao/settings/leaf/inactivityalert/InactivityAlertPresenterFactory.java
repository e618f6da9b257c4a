package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import we.a_2;

/**
 * Holds providers rather than instances, so context, repository and service are resolved when a
 * presenter is created.
 */
public final class InactivityAlertPresenterFactory {
  private final a_2<Context> contextProvider;
  private final a_2<LeafUserSettingsRepository> settingsRepositoryProvider;
  private final a_2<LeafService> leafServiceProvider;

  public InactivityAlertPresenterFactory(a_2<Context> contextProvider,
      a_2<LeafUserSettingsRepository> settingsRepositoryProvider,
      a_2<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  /**
   * leafId and isDeviceTime come per call from the screen. Each call returns a new presenter.
   */
  public InactivityAlertScreen.InactivityAlertPresenter createPresenter(long leafId, boolean isDeviceTime) {
    return new InactivityAlertScreen.InactivityAlertPresenter(leafId, isDeviceTime, contextProvider.get(),
        settingsRepositoryProvider.get(), leafServiceProvider.get());
  }
}
