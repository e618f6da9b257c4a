package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;

import app.state.StateStore;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.ui.widget.sync.SleepOverviewService;
import com.fenrolor.cacao.spring.model.SpringRepository;

/**
 * Each get() builds a new SyncController from the providers' current values; nothing is cached
 * here.
 */
public final class SyncController_Factory implements we.a_2<SyncController> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<StateStore> storeProvider;

  private final we.a_2<SleepOverviewService> sleepServiceProvider;

  private final we.a_2<SpringRepository> springRepositoryProvider;

  private final we.a_2<LeafRepository> leafRepositoryProvider;

  private final we.a_2<LeafService> leafServiceProvider;

  /**
   * Provider order must match the SyncController constructor, because newInstance passes them
   * straight through.
   */
  public SyncController_Factory(we.a_2<Context> contextProvider,
      we.a_2<StateStore> storeProvider, we.a_2<SleepOverviewService> sleepServiceProvider,
      we.a_2<SpringRepository> springRepositoryProvider,
      we.a_2<LeafRepository> leafRepositoryProvider, we.a_2<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.sleepServiceProvider = sleepServiceProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static SyncController_Factory create(we.a_2<Context> contextProvider,
      we.a_2<StateStore> storeProvider, we.a_2<SleepOverviewService> sleepServiceProvider,
      we.a_2<SpringRepository> springRepositoryProvider,
      we.a_2<LeafRepository> leafRepositoryProvider, we.a_2<LeafService> leafServiceProvider) {
    return new SyncController_Factory(contextProvider, storeProvider, sleepServiceProvider, springRepositoryProvider, leafRepositoryProvider, leafServiceProvider);
  }

  /**
   * Allows construction from outside the package, since the SyncController constructor is
   * package-private.
   */
  public static SyncController newInstance(Context context, StateStore syncStore,
      SleepOverviewService sleepService, SpringRepository springRepository,
      LeafRepository leafRepository, LeafService leafService) {
    return new SyncController(context, syncStore, sleepService, springRepository, leafRepository, leafService);
  }

  @Override
  public SyncController get() {
    return newInstance(contextProvider.get(), storeProvider.get(), sleepServiceProvider.get(), springRepositoryProvider.get(), leafRepositoryProvider.get(), leafServiceProvider.get());
  }
}
