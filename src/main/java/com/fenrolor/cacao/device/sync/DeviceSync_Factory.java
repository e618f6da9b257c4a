/*
 * Supplies DeviceSync objects for dependency injection: create wraps a LeafSyncCreator provider
 * and a SpringSyncer provider, and get reads one value from each and passes them to newInstance.
 */
package com.fenrolor.cacao.device.sync;

import app.firmware.LeafSyncCreator;

import com.fenrolor.cacao.device.spring.SpringSyncer;

/**
 * Each get() builds a new DeviceSync from the providers' current values; nothing is cached here.
 */
public final class DeviceSync_Factory implements javax.inject.Provider<DeviceSync> {
  private final javax.inject.Provider<LeafSyncCreator> leafSyncsProvider;

  private final javax.inject.Provider<SpringSyncer> springSyncsProvider;

  public DeviceSync_Factory(javax.inject.Provider<LeafSyncCreator> leafSyncsProvider,
      javax.inject.Provider<SpringSyncer> springSyncsProvider) {
    this.leafSyncsProvider = leafSyncsProvider;
    this.springSyncsProvider = springSyncsProvider;
  }

  @Override
  public DeviceSync get() {
    return newInstance(leafSyncsProvider.get(), springSyncsProvider.get());
  }

  public static DeviceSync_Factory create(javax.inject.Provider<LeafSyncCreator> leafSyncsProvider,
      javax.inject.Provider<SpringSyncer> springSyncsProvider) {
    return new DeviceSync_Factory(leafSyncsProvider, springSyncsProvider);
  }

  /**
   * Calls the DeviceSync constructor and nothing else; get goes through it too, so a change to
   * that constructor's parameters must be made here and in get.
   */
  public static DeviceSync newInstance(LeafSyncCreator leafSyncs, SpringSyncer springSyncs) {
    return new DeviceSync(leafSyncs, springSyncs);
  }
}
