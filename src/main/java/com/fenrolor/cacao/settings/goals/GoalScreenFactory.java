/*
 * Supplies the goal screen's presenter. Each get() resolves a Context and a
 * SleepGoalPresenterFactory from their providers and hands both to
 * SleepGoalScreen.Module.provideScreen, so the module is asked afresh on every call.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoalScreenFactory implements Provider {
  private final SleepGoalScreen.Module module;

  private final Provider<Context> contextProvider;

  private final Provider<SleepGoalPresenterFactory> sleepGoalPresenterFactoryProvider;

  public GoalScreenFactory(
      SleepGoalScreen.Module module,
      Provider<Context> contextProvider,
      Provider<SleepGoalPresenterFactory> sleepGoalPresenterFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sleepGoalPresenterFactoryProvider = sleepGoalPresenterFactoryProvider;
  }

  @Override
  public GoalScreen.GoalScreenPresenter get() {
    return provideScreen(module, contextProvider.get(), sleepGoalPresenterFactoryProvider.get());
  }

  public static GoalScreenFactory create(
      SleepGoalScreen.Module module,
      Provider<Context> contextProvider,
      Provider<SleepGoalPresenterFactory> sleepGoalPresenterFactoryProvider) {
    return new GoalScreenFactory(module, contextProvider, sleepGoalPresenterFactoryProvider);
  }

  /**
   * This is static, so the module call can run without a provider instance.
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
   * never receive a null presenter.
   */
  public static GoalScreen.GoalScreenPresenter provideScreen(
      SleepGoalScreen.Module module,
      Context context,
      SleepGoalPresenterFactory sleepGoalPresenterFactory) {
    return Preconditions.checkNotNullFromProvides(module.provideScreen(context, sleepGoalPresenterFactory));
  }
}
