/*
 * Supplies the meditation goal view by resolving a Context and passing it to the module's
 * provideView, which inflates the goal list layout. Because of that, every get call inflates a new
 * view.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import dagger.internal.Preconditions;

public final class MeditationViewFactory implements javax.inject.Provider {
  private final MeditationGoalScreen.Module module;

  private final javax.inject.Provider<Context> contextProvider;

  public MeditationViewFactory(MeditationGoalScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalView get() {
    return provideView(module, contextProvider.get());
  }

  public static MeditationViewFactory create(
      MeditationGoalScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    return new MeditationViewFactory(module, contextProvider);
  }

  public static GoalView provideView(MeditationGoalScreen.Module instance, Context context) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
