/*
 * Supplies the goal screen presenter for the activity goal screen. get resolves a Context and an
 * ActivityPresenterProvider from its providers and passes both to the module's
 * provideGoalScreenPresenter, which decides how the presenter is built. The static provideScreen
 * makes the same call with values already in hand.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ActivityScreenFactory implements javax.inject.Provider {
  private final ActivityGoalScreen.Module module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ActivityPresenterProvider> presenterProvider;

  public ActivityScreenFactory(
      ActivityGoalScreen.Module module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ActivityPresenterProvider> goalPresenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    // The constructor parameter goalPresenterProvider is stored under the shorter field name
    // presenterProvider.
    this.presenterProvider = goalPresenterProvider;
  }

  @Override
  public GoalScreen.GoalScreenPresenter get() {
    return provideScreen(module, contextProvider.get(), presenterProvider.get());
  }

  public static ActivityScreenFactory create(
      ActivityGoalScreen.Module module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ActivityPresenterProvider> goalPresenterProvider) {
    return new ActivityScreenFactory(module, contextProvider, goalPresenterProvider);
  }

  public static GoalScreen.GoalScreenPresenter provideScreen(
      ActivityGoalScreen.Module instance,
      Context context,
      ActivityPresenterProvider goalPresenterProvider) {
    // A null from the module method becomes a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideGoalScreenPresenter(context, goalPresenterProvider));
  }
}
