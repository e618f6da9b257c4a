package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import we.a_2;

/**
 * Each get() builds a new PresenterFactory around the same five a_2 wrappers. Nothing is cached
 * between calls.
 */
public final class PresenterFactoryFactory implements a_2<PresenterFactory> {
  private final a_2<Context> context;

  private final a_2<LeafUserSettingsRepository> userSettingsRepository;

  private final a_2<LeafService> leafService;

  private final a_2<LeafRepository> leafRepository;

  private final a_2<SyncEventRecorder> fwSettingsStore;

  public PresenterFactoryFactory(
      a_2<Context> context, a_2<LeafUserSettingsRepository> userSettingsRepository, a_2<LeafService> leafService,
      a_2<LeafRepository> leafRepository, a_2<SyncEventRecorder> fwSettingsStore) {
    this.context = context;
    this.userSettingsRepository = userSettingsRepository;
    this.leafService = leafService;
    this.leafRepository = leafRepository;
    this.fwSettingsStore = fwSettingsStore;
  }

  @Override
  public PresenterFactory get() {
    PresenterFactory instance = new PresenterFactory(context, userSettingsRepository, leafService, leafRepository, fwSettingsStore);
    return instance;
  }

  public static PresenterFactoryFactory create(
      a_2<Context> context, a_2<LeafUserSettingsRepository> userSettingsRepository, a_2<LeafService> leafService,
      a_2<LeafRepository> leafRepository, a_2<SyncEventRecorder> fwSettingsStore) {
    return new PresenterFactoryFactory(context, userSettingsRepository, leafService, leafRepository, fwSettingsStore);
  }

  /**
   * Builds the same PresenterFactory as get(), but without a PresenterFactoryFactory instance. The
   * arguments are passed through unchanged, in constructor order.
   */
  public static PresenterFactory newInstance(
      a_2<Context> context, a_2<LeafUserSettingsRepository> userSettingsRepository, a_2<LeafService> leafService,
      a_2<LeafRepository> leafRepository, a_2<SyncEventRecorder> fwSettingsStore) {
    return new PresenterFactory(context, userSettingsRepository, leafService, leafRepository, fwSettingsStore);
  }
}
