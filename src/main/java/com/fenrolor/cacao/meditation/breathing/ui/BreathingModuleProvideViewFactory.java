/*
 * Supplies the exercise view to Dagger by handing the resolved context to the module's
 * provideView, which inflates the layout.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import android.content.Context;

import dagger.internal.Preconditions;

public final class BreathingModuleProvideViewFactory implements javax.inject.Provider {
  private final BreathingExercise.BreathingExerciseModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public BreathingModuleProvideViewFactory(
      BreathingExercise.BreathingExerciseModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BreathingExerciseView get() {
    return provideView(module, contextProvider.get());
  }

  public static BreathingModuleProvideViewFactory create(
      BreathingExercise.BreathingExerciseModule module, javax.inject.Provider<Context> contextProvider) {
    return new BreathingModuleProvideViewFactory(module, contextProvider);
  }

  /**
   * A null from the module fails here with NullPointerException rather than later at the injection
   * site.
   */
  public static BreathingExerciseView provideView(BreathingExercise.BreathingExerciseModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(
        module.provideView(context));
  }
}
