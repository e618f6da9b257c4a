/*
 * Supplies the Link that pairs the activity goal screen presenter with its view. Each get call
 * pulls a fresh value from both providers, presenter first and then view, and hands them to the
 * module's provideMvp. The static create and provideMvp methods allow the same wiring without an
 * instance.
 */
package com.fenrolor.cacao.settings.goals;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class ActivityMvpFactory implements javax.inject.Provider {
  private final ActivityGoalScreen.Module module;

  private final javax.inject.Provider<GoalScreen.GoalScreenPresenter> screenProvider;

  private final javax.inject.Provider<GoalView> viewProvider;

  public ActivityMvpFactory(
      ActivityGoalScreen.Module module,
      javax.inject.Provider<GoalScreen.GoalScreenPresenter> screenProvider,
      javax.inject.Provider<GoalView> viewProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<GoalScreen.GoalScreenPresenter, GoalView> get() {
    return provideMvp(module, screenProvider.get(), viewProvider.get());
  }

  public static ActivityMvpFactory create(
      ActivityGoalScreen.Module module,
      javax.inject.Provider<GoalScreen.GoalScreenPresenter> screenProvider,
      javax.inject.Provider<GoalView> viewProvider) {
    return new ActivityMvpFactory(module, screenProvider, viewProvider);
  }

  public static Link<GoalScreen.GoalScreenPresenter, GoalView> provideMvp(
      ActivityGoalScreen.Module instance, GoalScreen.GoalScreenPresenter screen, GoalView view) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null Link.
    return Preconditions.checkNotNullFromProvides(instance.provideMvp(screen, view));
  }
}
