package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import javax.inject.Provider;

/**
 * Keeps the Provider wrappers rather than their values, so every create() calls get() on each of them.
 * The leaf id, taken from the screen key, is the only per-call argument.
 */
public final class PresenterFactory {

  private final Provider<Context> context;

  private final Provider<LeafUserSettingsRepository> userSettingsRepository;

  private final Provider<LeafService> leafService;

  private final Provider<LeafRepository> leafRepository;

  private final Provider<SyncEventRecorder> fwSettingsStore;

  public PresenterFactory(
      Provider<Context> context,
      Provider<LeafUserSettingsRepository> userSettingsRepository, Provider<LeafService> leafService,
      Provider<LeafRepository> leafRepository, Provider<SyncEventRecorder> fwSettingsStore) {
    this.context = context;
    this.userSettingsRepository = userSettingsRepository;
    this.leafService = leafService;
    this.leafRepository = leafRepository;
    this.fwSettingsStore = fwSettingsStore;
  }


  public IvyScreen.Presenter create(long leafId) {
    return new IvyScreen.Presenter(
        leafId,
        context.get(),
        userSettingsRepository.get(),
        leafService.get(),
        leafRepository.get(),
        fwSettingsStore.get()
    );
  }
}
