/*
 * Provides the view-presenter link for the manual meditation screen. Each get call fetches a view
 * and the presenter dependencies from their providers and hands both to the screen module, so each
 * link pairs a newly requested view with its presenter.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import com.fenrolor.cacao.util.view.Link;

public final class AddManualMeditationPresenterFactory implements javax.inject.Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> {
  /**
   * The module belongs to one screen instance, so every link it builds carries that screen's card
   * data.
   */
  private final AddManualMeditationScreen.AddManualMeditationModule module;

  private final javax.inject.Provider<AddEditManualMeditationView> viewProvider;

  private final javax.inject.Provider<AddManualMeditationPresenterDependencies> dependenciesProvider;

  public AddManualMeditationPresenterFactory(AddManualMeditationScreen.AddManualMeditationModule module, javax.inject.Provider<AddEditManualMeditationView> viewProvider, javax.inject.Provider<AddManualMeditationPresenterDependencies> dependenciesProvider) {  
    this.module = module;
    this.viewProvider = viewProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> get() {
    // The view is requested before the dependencies, and both are requested anew on every call.
    return providePresenter(module, viewProvider.get(), dependenciesProvider.get());
  }

  public static AddManualMeditationPresenterFactory create(AddManualMeditationScreen.AddManualMeditationModule module, javax.inject.Provider<AddEditManualMeditationView> viewProvider, javax.inject.Provider<AddManualMeditationPresenterDependencies> dependenciesProvider) {  
    return new AddManualMeditationPresenterFactory(module, viewProvider, dependenciesProvider);
  }

  public static Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> providePresenter(AddManualMeditationScreen.AddManualMeditationModule instance, AddEditManualMeditationView view, AddManualMeditationPresenterDependencies dependencies) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null link.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(view, dependencies));
  }
}
