package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import we.a_2;

/**
 * Keeps the a_2 wrappers rather than their values, so every create() calls get() on each of them.
 * The leaf id, taken from the screen key, is the only per-call argument.
 */
public final class PresenterFactory {

  private final a_2<Context> context;

  private final a_2<LeafUserSettingsRepository> userSettingsRepository;

  private final a_2<LeafService> leafService;

  private final a_2<LeafRepository> leafRepository;

  private final a_2<SyncEventRecorder> fwSettingsStore;

  public PresenterFactory(
      a_2<Context> context,
      a_2<LeafUserSettingsRepository> userSettingsRepository, a_2<LeafService> leafService,
      a_2<LeafRepository> leafRepository, a_2<SyncEventRecorder> fwSettingsStore) {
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
