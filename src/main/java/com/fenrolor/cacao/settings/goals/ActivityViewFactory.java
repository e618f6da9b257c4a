package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Creates the activity GoalView through the Module.
 */
public final class ActivityViewFactory implements we.a_2 {
  private final ActivityGoalScreen.Module module;

  private final we.a_2<Context> contextProvider;

  public ActivityViewFactory(ActivityGoalScreen.Module module, we.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalView get() {
    // A context is requested on each call, and the Module inflates a new view every time.
    return provideView(module, contextProvider.get());
  }

  public static ActivityViewFactory create(
      ActivityGoalScreen.Module module, we.a_2<Context> contextProvider) {
    return new ActivityViewFactory(module, contextProvider);
  }

  public static GoalView provideView(ActivityGoalScreen.Module instance, Context context) {
    return Preconditions.d(instance.provideView(context));
  }
}
