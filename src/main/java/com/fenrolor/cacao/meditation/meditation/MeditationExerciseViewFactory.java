/*
 * Supplies the exercise view by asking the screen module to inflate it with a context taken from a
 * context provider. It throws a NullPointerException instead of returning null when inflation
 * gives no view.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeditationExerciseViewFactory implements Provider {
  private final MeditationExerciseScreen.MeditationExerciseModule module;

  private final Provider<Context> contextProvider;

  public MeditationExerciseViewFactory(
      MeditationExerciseScreen.MeditationExerciseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MeditationExerciseViewFactory create(
      MeditationExerciseScreen.MeditationExerciseModule module,
      Provider<Context> contextProvider) {
    return new MeditationExerciseViewFactory(module, contextProvider);
  }

  public static MeditationExerciseView provideView(
      MeditationExerciseScreen.MeditationExerciseModule instance, Context context) {
    // Inflation goes through the module, so the layout choice and the cast both stay in
    // MeditationExerciseModule.inflateView.
    return Preconditions.checkNotNull(instance.inflateView(context));
  }

  @Override
  public MeditationExerciseView get() {
    // Each get takes the current context and inflates a new view.
    return provideView(module, contextProvider.get());
  }
}
