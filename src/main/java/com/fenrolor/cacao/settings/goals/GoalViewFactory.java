/*
 * Supplies a GoalView by resolving a Context on each get() and passing it to
 * SleepGoalScreen.Module.provideView. A null result from the module is rejected with a
 * NullPointerException rather than returned.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoalViewFactory implements Provider {
  private final SleepGoalScreen.Module module;

  private final Provider<Context> contextProvider;

  public GoalViewFactory(SleepGoalScreen.Module module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalView get() {
    return provideView(module, contextProvider.get());
  }

  /**
   * This is the static counterpart of the constructor, kept next to provideView.
   */
  public static GoalViewFactory create(SleepGoalScreen.Module module, Provider<Context> contextProvider) {
    return new GoalViewFactory(module, contextProvider);
  }

  public static GoalView provideView(SleepGoalScreen.Module module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideView(context));
  }
}
