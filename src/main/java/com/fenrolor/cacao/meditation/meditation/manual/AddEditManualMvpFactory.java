/*
 * Supplies the edit screen's presenter and view pair: get() resolves a view and the session
 * dependencies, and ManualScreen.Module.providePresenter then creates the presenter for the
 * module's completed session id and links it to that view.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import com.fenrolor.cacao.util.view.Link;

/**
 * Each get() asks the module for a new presenter and view pair for the screen's completed session.
 */
public final class AddEditManualMvpFactory implements javax.inject.Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> {
  private final ManualScreen.Module module;

  private final javax.inject.Provider<AddEditManualMeditationView> viewProvider;

  private final javax.inject.Provider<ManualMeditationSessionDependencies> dependenciesProvider;

  public AddEditManualMvpFactory(ManualScreen.Module module, javax.inject.Provider<AddEditManualMeditationView> viewProvider, javax.inject.Provider<ManualMeditationSessionDependencies> dependenciesProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> get() {
    // The view provider is resolved before the dependencies provider, since Java evaluates
    // arguments left to right.
    return providePresenter(module, viewProvider.get(), dependenciesProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is called until get().
   */
  public static AddEditManualMvpFactory create(ManualScreen.Module module, javax.inject.Provider<AddEditManualMeditationView> viewProvider, javax.inject.Provider<ManualMeditationSessionDependencies> dependenciesProvider) {
    return new AddEditManualMvpFactory(module, viewProvider, dependenciesProvider);
  }

  public static Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> providePresenter(ManualScreen.Module instance, AddEditManualMeditationView view, ManualMeditationSessionDependencies dependencies) {
    // Dagger's checkNotNullFromProvides throws NullPointerException when the module returns null,
    // so a null pair fails at injection rather than later on the screen.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(view, dependencies));
  }
}
