/*
 * Supplies PresenterFactory instances for injection, handing over the Provider wrappers themselves
 * rather than resolved values. As a result, the context, repositories, service and recorder are
 * resolved only when PresenterFactory.create runs for a given leaf id.
 */
package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import javax.inject.Provider;

/**
 * Each get() builds a new PresenterFactory around the same five Provider wrappers. Nothing is cached
 * between calls.
 */
public final class PresenterFactoryFactory implements Provider<PresenterFactory> {
  private final Provider<Context> context;

  private final Provider<LeafUserSettingsRepository> userSettingsRepository;

  private final Provider<LeafService> leafService;

  private final Provider<LeafRepository> leafRepository;

  /**
   * Provider of the SyncEventRecorder that each presenter uses to check for firmware updates.
   */
  private final Provider<SyncEventRecorder> fwSettingsStore;

  public PresenterFactoryFactory(
      Provider<Context> context, Provider<LeafUserSettingsRepository> userSettingsRepository, Provider<LeafService> leafService,
      Provider<LeafRepository> leafRepository, Provider<SyncEventRecorder> fwSettingsStore) {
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

  /**
   * Wraps the five providers without resolving any of them.
   */
  public static PresenterFactoryFactory create(
      Provider<Context> context, Provider<LeafUserSettingsRepository> userSettingsRepository, Provider<LeafService> leafService,
      Provider<LeafRepository> leafRepository, Provider<SyncEventRecorder> fwSettingsStore) {
    return new PresenterFactoryFactory(context, userSettingsRepository, leafService, leafRepository, fwSettingsStore);
  }

  /**
   * Builds a PresenterFactory directly, exactly as get does, without an intermediate
   * PresenterFactoryFactory.
   */
  public static PresenterFactory newInstance(
      Provider<Context> context, Provider<LeafUserSettingsRepository> userSettingsRepository, Provider<LeafService> leafService,
      Provider<LeafRepository> leafRepository, Provider<SyncEventRecorder> fwSettingsStore) {
    return new PresenterFactory(context, userSettingsRepository, leafService, leafRepository, fwSettingsStore);
  }
}
