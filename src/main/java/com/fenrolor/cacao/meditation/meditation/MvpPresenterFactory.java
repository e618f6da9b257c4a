/*
 * Supplies the linked presenter and view pair for the exercise screen, passing a presenter factory
 * and a view from their providers to the screen module's createMvp. Both providers are called on
 * every get, so each call gets a new link.
 */
package com.fenrolor.cacao.meditation.meditation;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpPresenterFactory implements Provider {
  private final MeditationExerciseScreen.MeditationExerciseModule module;

  private final Provider<MeditationPresenterFactory> presenterProvider;

  private final Provider<MeditationExerciseView> viewProvider;

  public MvpPresenterFactory(
      MeditationExerciseScreen.MeditationExerciseModule module,
      Provider<MeditationPresenterFactory> presenterProvider,
      Provider<MeditationExerciseView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static MvpPresenterFactory create(
      MeditationExerciseScreen.MeditationExerciseModule module,
      Provider<MeditationPresenterFactory> presenterProvider,
      Provider<MeditationExerciseView> viewProvider) {
    return new MvpPresenterFactory(module, presenterProvider, viewProvider);
  }

  /**
   * The module builds the presenter from its screen's card and pairs it with the given view; a
   * null link becomes a NullPointerException instead of being returned.
   */
  public static
      Link<
          MeditationExerciseScreen.MeditationExercisePresenter,
          MeditationExerciseView>
      provideMvp(
          MeditationExerciseScreen.MeditationExerciseModule instance,
          MeditationPresenterFactory presenter,
          MeditationExerciseView view) {
    return Preconditions.checkNotNull(instance.createMvp(presenter, view));
  }

  @Override
  public Link<
          MeditationExerciseScreen.MeditationExercisePresenter,
          MeditationExerciseView>
      get() {
    // The view comes from its provider, which inflates a new one each time when that provider is
    // MeditationExerciseViewFactory.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }
}
