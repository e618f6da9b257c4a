/*
 * Supplies the GoalView for the activity goal screen by resolving a Context and passing it to the
 * module's provideView. Each get call asks the module again, so whether views are reused depends
 * on the module.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ActivityViewFactory implements javax.inject.Provider {
  private final ActivityGoalScreen.Module module;

  private final javax.inject.Provider<Context> contextProvider;

  public ActivityViewFactory(ActivityGoalScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalView get() {
    return provideView(module, contextProvider.get());
  }

  public static ActivityViewFactory create(
      ActivityGoalScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    return new ActivityViewFactory(module, contextProvider);
  }

  public static GoalView provideView(ActivityGoalScreen.Module instance, Context context) {
    // Throws a NullPointerException if the module returns null instead of a view.
    return Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
