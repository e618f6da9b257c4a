/*
 * Supplies the presenter-view link to Dagger: get resolves the presenter factory and the view,
 * then delegates to the module's providePresenter for the screen's data.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class BreathingModuleProvidePresenterFactory implements javax.inject.Provider {
  private final BreathingExercise.BreathingExerciseModule module;

  private final javax.inject.Provider<BreathingExercisePresenterFactory> presenterFactoryProvider;

  private final javax.inject.Provider<BreathingExerciseView> viewProvider;

  public BreathingModuleProvidePresenterFactory(
      BreathingExercise.BreathingExerciseModule module,
      javax.inject.Provider<BreathingExercisePresenterFactory> presenterFactoryProvider,
      javax.inject.Provider<BreathingExerciseView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<BreathingExercise.BreathingExercisePresenter, BreathingExerciseView> get() {
    return provideMvp(
        module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static BreathingModuleProvidePresenterFactory create(
      BreathingExercise.BreathingExerciseModule module,
      javax.inject.Provider<BreathingExercisePresenterFactory> presenterFactoryProvider,
      javax.inject.Provider<BreathingExerciseView> viewProvider) {
    return new BreathingModuleProvidePresenterFactory(
        module, presenterFactoryProvider, viewProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
   * link never reaches an injection site; the static form lets callers skip the provider instance.
   */
  public static Link<BreathingExercise.BreathingExercisePresenter, BreathingExerciseView> provideMvp(
      BreathingExercise.BreathingExerciseModule module,
      BreathingExercisePresenterFactory presenterFactory,
      BreathingExerciseView view) {
    return Preconditions.checkNotNullFromProvides(
        module.providePresenter(presenterFactory, view));
  }
}
