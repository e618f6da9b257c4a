/*
 * Builds LeafSyncerImpl instances from six injected providers. The constructor and create only
 * store the providers, and each get call passes those same Provider objects to a new
 * LeafSyncerImpl without calling get on any of them.
 */
package app.firmware;

import android.content.Context;

import app.leaf.connect.LeafConnection;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, and get returns LeafSyncerImpl rather than LeafSyncer.
 */
public final class LeafSyncerFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafConnection> syncSourceProvider;

  private final Provider<LeafDataSyncer> connectorProvider;

  private final Provider<FirmwareChecker> deviceSourceProvider;

  public LeafSyncerFactory(
      Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafConnection> syncSourceProvider,
      Provider<LeafDataSyncer> connectorProvider,
      Provider<FirmwareChecker> deviceSourceProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.syncSourceProvider = syncSourceProvider;
    this.connectorProvider = connectorProvider;
    this.deviceSourceProvider = deviceSourceProvider;
  }

  @Override
  public LeafSyncerImpl get() {
    // Builds a new instance on every call; nothing is cached between calls.
    return newLeafSyncerImpl(
        contextProvider,
        leafServiceProvider,
        leafRepositoryProvider,
        syncSourceProvider,
        connectorProvider,
        deviceSourceProvider);
  }

  /**
   * Static equivalent of the constructor, for callers that build the factory without new.
   */
  public static LeafSyncerFactory create(
      Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafConnection> syncSourceProvider,
      Provider<LeafDataSyncer> connectorProvider,
      Provider<FirmwareChecker> deviceSourceProvider) {
    return new LeafSyncerFactory(
        contextProvider,
        leafServiceProvider,
        leafRepositoryProvider,
        syncSourceProvider,
        connectorProvider,
        deviceSourceProvider);
  }

  /** Proxies {@link LeafSyncerImpl#LeafSyncerImpl}. */
  public static LeafSyncerImpl newLeafSyncerImpl(
      Provider<Context> context,
      Provider<LeafService> leafService,
      Provider<LeafRepository> leafRepository,
      Provider<LeafConnection> syncSource,
      Provider<LeafDataSyncer> connector,
      Provider<FirmwareChecker> deviceSource) {
    // The providers go through unchanged, and none of their values is resolved here.
    return new LeafSyncerImpl(
        context,
        leafService,
        leafRepository,
        syncSource,
        connector,
        deviceSource);
  }
}
