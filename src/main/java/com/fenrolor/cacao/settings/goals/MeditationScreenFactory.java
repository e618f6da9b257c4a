/*
 * Supplies the meditation goal presenter. get resolves a Context and a MeditationPresenterProvider
 * and passes them to the module's provideScreen, which asks that provider to create the presenter
 * for the Context. The static provideScreen makes the same call with values already in hand.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

public final class MeditationScreenFactory implements javax.inject.Provider {
  private final MeditationGoalScreen.Module module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<MeditationPresenterProvider> presenterProvider;

  public MeditationScreenFactory(
      MeditationGoalScreen.Module module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MeditationPresenterProvider> goalPresenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    // Stored under the name presenterProvider, although the parameter is named
    // goalPresenterProvider.
    this.presenterProvider = goalPresenterProvider;
  }

  @Override
  public GoalScreen.GoalScreenPresenter get() {
    return provideScreen(module, contextProvider.get(), presenterProvider.get());
  }

  public static MeditationScreenFactory create(
      MeditationGoalScreen.Module module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MeditationPresenterProvider> goalPresenterProvider) {
    return new MeditationScreenFactory(module, contextProvider, goalPresenterProvider);
  }

  public static GoalScreen.GoalScreenPresenter provideScreen(
      MeditationGoalScreen.Module instance,
      Context context,
      MeditationPresenterProvider goalPresenterProvider) {
    // A null presenter from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScreen(context, goalPresenterProvider));
  }
}
