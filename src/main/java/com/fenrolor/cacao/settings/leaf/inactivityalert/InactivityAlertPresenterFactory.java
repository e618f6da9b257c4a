/*
 * Creates InactivityAlertPresenter instances for a given leaf id and device-time flag. The
 * context, settings repository and leaf service are taken from their providers when a presenter is
 * created, not when the factory is built.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import javax.inject.Provider;

public final class InactivityAlertPresenterFactory {
  private final Provider<Context> contextProvider;
  private final Provider<LeafUserSettingsRepository> settingsRepositoryProvider;
  private final Provider<LeafService> leafServiceProvider;

  public InactivityAlertPresenterFactory(Provider<Context> contextProvider,
      Provider<LeafUserSettingsRepository> settingsRepositoryProvider,
      Provider<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  /**
   * Every call queries all three providers again, so each presenter gets whatever they supply at
   * that moment.
   */
  public InactivityAlertScreen.InactivityAlertPresenter createPresenter(long leafId, boolean isDeviceTime) {
    return new InactivityAlertScreen.InactivityAlertPresenter(leafId, isDeviceTime, contextProvider.get(),
        settingsRepositoryProvider.get(), leafServiceProvider.get());
  }
}
