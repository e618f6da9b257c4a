/*
 * Supplies the Link that pairs the meditation goal presenter with its view. Each get resolves a
 * presenter and then a view from its providers and passes both to the module's provideMvp, which
 * wraps them with Link.create. The static methods expose the same steps without an instance.
 */
package com.fenrolor.cacao.settings.goals;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class MeditationMvpFactory implements javax.inject.Provider {
  private final MeditationGoalScreen.Module module;

  private final javax.inject.Provider<GoalScreen.GoalScreenPresenter> screenProvider;

  private final javax.inject.Provider<GoalView> viewProvider;

  public MeditationMvpFactory(
      MeditationGoalScreen.Module module,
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

  public static MeditationMvpFactory create(
      MeditationGoalScreen.Module module,
      javax.inject.Provider<GoalScreen.GoalScreenPresenter> screenProvider,
      javax.inject.Provider<GoalView> viewProvider) {
    return new MeditationMvpFactory(module, screenProvider, viewProvider);
  }

  public static Link<GoalScreen.GoalScreenPresenter, GoalView> provideMvp(
      MeditationGoalScreen.Module instance, GoalScreen.GoalScreenPresenter screen, GoalView view) {
    // A null from the module becomes a NullPointerException here instead of a null Link.
    return Preconditions.checkNotNullFromProvides(instance.provideMvp(screen, view));
  }
}
