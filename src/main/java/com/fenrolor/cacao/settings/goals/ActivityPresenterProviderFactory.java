/*
 * Provider that produces an ActivityPresenterProvider wrapping the GoalManager and LeafService
 * providers it was built with. get, create and provide only pass the providers along without
 * calling them, so no GoalManager or LeafService is obtained until a presenter is actually
 * created.
 */
package com.fenrolor.cacao.settings.goals;

import app.goal.di.GoalManager;

import com.fenrolor.cacao.leaf.LeafService;

public final class ActivityPresenterProviderFactory implements javax.inject.Provider {
  private final javax.inject.Provider<GoalManager> storeProvider;

  private final javax.inject.Provider<LeafService> leafServiceProvider;

  public ActivityPresenterProviderFactory(
      javax.inject.Provider<GoalManager> storeProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    this.storeProvider = storeProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  @Override
  public ActivityPresenterProvider get() {
    // Each call returns a new ActivityPresenterProvider, but all of them share the same two
    // underlying providers.
    return provide(storeProvider, leafServiceProvider);
  }

  public static ActivityPresenterProviderFactory create(
      javax.inject.Provider<GoalManager> storeProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    return new ActivityPresenterProviderFactory(storeProvider, leafServiceProvider);
  }

  public static ActivityPresenterProvider provide(
      javax.inject.Provider<GoalManager> storeProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    return new ActivityPresenterProvider(storeProvider, leafServiceProvider);
  }
}
