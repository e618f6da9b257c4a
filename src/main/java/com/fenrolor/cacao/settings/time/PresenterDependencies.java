/*
 * Makes a time settings presenter for one device: createPresenter takes the device id from its
 * caller and the other seven constructor arguments from providers stored at construction. It holds
 * the same seven provider types as the leaf presenter's holder, and each call resolves every
 * provider again, so each call returns a new presenter.
 */
package com.fenrolor.cacao.settings.time;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import javax.inject.Provider;

/**
 * Holds the time presenter's providers; createPresenter fetches each of them for the given device.
 */
public final class PresenterDependencies {
  private final Provider<Context> contextProvider;
  private final Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;
  private final Provider<LeafService> leafServiceProvider;
  private final Provider<LeafRepository> leafRepositoryProvider;
  private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;
  private final Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;
  /**
   * Supplies the SyncEventRecorder passed as the presenter's last argument.
   */
  private final Provider<SyncEventRecorder> syncBusProvider;

  /**
   * Only stores the providers; a null one fails only when createPresenter calls it.
   */
  public PresenterDependencies(Provider<Context> contextProvider,
      Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider,
      Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafTimerRepository> leafTimerRepositoryProvider,
      Provider<LeafAlarmRepository> leafAlarmRepositoryProvider,
      Provider<SyncEventRecorder> syncBusProvider) {
    this.contextProvider = contextProvider;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
    this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
    this.syncBusProvider = syncBusProvider;
  }

  /**
   * leafId is not checked here; providers are called left to right after it, in the TimePresenter
   * constructor's parameter order.
   */
  public TimeScreen.TimePresenter createPresenter(long leafId) {
    return new TimeScreen.TimePresenter(leafId, contextProvider.get(), userSettingsRepositoryProvider.get(),
        leafServiceProvider.get(), leafRepositoryProvider.get(), leafTimerRepositoryProvider.get(),
        leafAlarmRepositoryProvider.get(), syncBusProvider.get());
  }
}
