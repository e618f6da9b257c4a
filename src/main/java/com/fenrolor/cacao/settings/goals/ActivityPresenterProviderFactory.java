package com.fenrolor.cacao.settings.goals;

import app.goal.di.GoalManager;

import com.fenrolor.cacao.leaf.LeafService;

/**
 * Returns a new ActivityPresenterProvider on each get(). Both providers are passed on unresolved,
 * so GoalManager and LeafService are fetched only when a presenter is created.
 */
public final class ActivityPresenterProviderFactory implements we.a_2 {
  private final we.a_2<GoalManager> storeProvider;

  private final we.a_2<LeafService> leafServiceProvider;

  public ActivityPresenterProviderFactory(
      we.a_2<GoalManager> storeProvider, we.a_2<LeafService> leafServiceProvider) {
    this.storeProvider = storeProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  @Override
  public ActivityPresenterProvider get() {
    return provide(storeProvider, leafServiceProvider);
  }

  public static ActivityPresenterProviderFactory create(
      we.a_2<GoalManager> storeProvider, we.a_2<LeafService> leafServiceProvider) {
    return new ActivityPresenterProviderFactory(storeProvider, leafServiceProvider);
  }

  public static ActivityPresenterProvider provide(
      we.a_2<GoalManager> storeProvider, we.a_2<LeafService> leafServiceProvider) {
    return new ActivityPresenterProvider(storeProvider, leafServiceProvider);
  }
}
