package app.firmware;

import android.content.Context;

import app.leaf.connect.LeafConnectionSource;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import we.a_2;

/**
 * Providers are stored as given; neither this class nor get() calls them.
 */
public final class LeafSyncerFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<LeafService> leafServiceProvider;

  private final a_2<LeafRepository> leafRepositoryProvider;

  private final a_2<LeafConnectionSource> syncSourceProvider;

  private final a_2<LeafDataSyncer> connectorProvider;

  private final a_2<FirmwareChecker> deviceSourceProvider;

  public LeafSyncerFactory(
      a_2<Context> contextProvider,
      a_2<LeafService> leafServiceProvider,
      a_2<LeafRepository> leafRepositoryProvider,
      a_2<LeafConnectionSource> syncSourceProvider,
      a_2<LeafDataSyncer> connectorProvider,
      a_2<FirmwareChecker> deviceSourceProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.syncSourceProvider = syncSourceProvider;
    this.connectorProvider = connectorProvider;
    this.deviceSourceProvider = deviceSourceProvider;
  }

  /**
   * Builds a new LeafSyncerImpl on every call, with nothing cached. The providers themselves, not
   * their values, are passed on, so when each dependency is obtained is left to LeafSyncerImpl.
   */
  @Override
  public LeafSyncerImpl get() {
    return newLeafSyncerImpl(
        contextProvider,
        leafServiceProvider,
        leafRepositoryProvider,
        syncSourceProvider,
        connectorProvider,
        deviceSourceProvider);
  }

  /**
   * Static equivalent of the constructor that does no other work. Each call returns a distinct
   * factory holding the given providers.
   */
  public static LeafSyncerFactory create(
      a_2<Context> contextProvider,
      a_2<LeafService> leafServiceProvider,
      a_2<LeafRepository> leafRepositoryProvider,
      a_2<LeafConnectionSource> syncSourceProvider,
      a_2<LeafDataSyncer> connectorProvider,
      a_2<FirmwareChecker> deviceSourceProvider) {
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
      a_2<Context> context,
      a_2<LeafService> leafService,
      a_2<LeafRepository> leafRepository,
      a_2<LeafConnectionSource> syncSource,
      a_2<LeafDataSyncer> connector,
      a_2<FirmwareChecker> deviceSource) {
    return new LeafSyncerImpl(
        context,
        leafService,
        leafRepository,
        syncSource,
        connector,
        deviceSource);
  }
}
