/*
 * Builds SyncController instances for Dagger from six providers: context, state store, sleep
 * interactor, spring repository, leaf repository and leaf service. get() pulls a value from every
 * provider on each call and passes them, in that order, to newInstance. Every call therefore
 * produces a new controller, with its own replayed task stream over the store. create() keeps the
 * providers in an instance for later get() calls, while newInstance() builds directly from
 * supplied values.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;

import app.state.StateStore;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.sleep.sleepinput.SleepInteractor;
import com.fenrolor.cacao.spring.model.SpringRepository;

public final class SyncController_Factory implements javax.inject.Provider<SyncController> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<StateStore> storeProvider;

  private final javax.inject.Provider<SleepInteractor> sleepServiceProvider;

  private final javax.inject.Provider<SpringRepository> springRepositoryProvider;

  private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;

  private final javax.inject.Provider<LeafService> leafServiceProvider;

  public SyncController_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<StateStore> storeProvider, javax.inject.Provider<SleepInteractor> sleepServiceProvider,
      javax.inject.Provider<SpringRepository> springRepositoryProvider,
      javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.sleepServiceProvider = sleepServiceProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static SyncController_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<StateStore> storeProvider, javax.inject.Provider<SleepInteractor> sleepServiceProvider,
      javax.inject.Provider<SpringRepository> springRepositoryProvider,
      javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    return new SyncController_Factory(contextProvider, storeProvider, sleepServiceProvider, springRepositoryProvider, leafRepositoryProvider, leafServiceProvider);
  }

  /**
   * Sits in the controller's package, which its package-private constructor requires. Argument
   * order must match that constructor: context first, store second, leaf service last.
   */
  public static SyncController newInstance(Context context, StateStore syncStore,
      SleepInteractor sleepService, SpringRepository springRepository,
      LeafRepository leafRepository, LeafService leafService) {
    return new SyncController(context, syncStore, sleepService, springRepository, leafRepository, leafService);
  }

  @Override
  public SyncController get() {
    return newInstance(contextProvider.get(), storeProvider.get(), sleepServiceProvider.get(), springRepositoryProvider.get(), leafRepositoryProvider.get(), leafServiceProvider.get());
  }
}
