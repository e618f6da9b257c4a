/*
 * Builds activity goal presenters on demand for a given Context. The store and leaf service
 * providers are held and queried only inside createPresenter, so each presenter receives whatever
 * those providers return at that moment.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import app.goal.di.GoalManager;

import com.fenrolor.cacao.leaf.LeafService;

public final class ActivityPresenterProvider {

  private final javax.inject.Provider<GoalManager> storeProvider;
  private final javax.inject.Provider<LeafService> leafServiceProvider;

  public ActivityPresenterProvider(javax.inject.Provider<GoalManager> storeProvider, javax.inject.Provider<LeafService> leafServiceProvider) {
    this.storeProvider = storeProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public ActivityGoalScreen.ActivityPresenter createPresenter(Context context) {
    return new ActivityGoalScreen.ActivityPresenter(
        context, storeProvider.get(), leafServiceProvider.get());
  }
}
