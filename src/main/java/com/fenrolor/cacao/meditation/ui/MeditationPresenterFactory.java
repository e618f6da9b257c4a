/*
 * Supplies the Link that pairs a MeditationPresenter with a MeditationView by delegating to the
 * MeditationComponent module's createMvp. The instance form stores the module and three providers.
 * Each get() call asks every provider for a value, in the order component factory, presenter,
 * view, and then takes the same static providePresenter path that callers holding instances use.
 */
package com.fenrolor.cacao.meditation.ui;

import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;

public final class MeditationPresenterFactory implements javax.inject.Provider {
  /**
   * Held directly rather than through a provider, so every get() builds its link with this same
   * module.
   */
  private final MeditationScreen.MeditationComponent module;

  private final javax.inject.Provider<ComponentFactory> viewDependenciesProvider;

  private final javax.inject.Provider<MeditationScreen.MeditationPresenter> screenProvider;

  private final javax.inject.Provider<MeditationView> meditationViewProvider;

  public MeditationPresenterFactory(MeditationScreen.MeditationComponent module, javax.inject.Provider<ComponentFactory> viewDependenciesProvider, javax.inject.Provider<MeditationScreen.MeditationPresenter> screenProvider, javax.inject.Provider<MeditationView> meditationViewProvider) {
    this.module = module;
    this.viewDependenciesProvider = viewDependenciesProvider;
    this.screenProvider = screenProvider;
    this.meditationViewProvider = meditationViewProvider;
  }

  public static MeditationPresenterFactory create(MeditationScreen.MeditationComponent module, javax.inject.Provider<ComponentFactory> viewDependenciesProvider, javax.inject.Provider<MeditationScreen.MeditationPresenter> screenProvider, javax.inject.Provider<MeditationView> meditationViewProvider) {
    return new MeditationPresenterFactory(module, viewDependenciesProvider, screenProvider, meditationViewProvider);
  }

  /**
   * Static form for callers that already hold the instances; the module's createMvp result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Link<MeditationScreen.MeditationPresenter, MeditationView> providePresenter(MeditationScreen.MeditationComponent module, ComponentFactory viewDependencies, MeditationScreen.MeditationPresenter screen, MeditationView meditationView) {
    // A null from createMvp fails here with an exception, so get() never hands out a null link.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createMvp(viewDependencies, screen, meditationView));
  }

  @Override
  public Link<MeditationScreen.MeditationPresenter, MeditationView> get() {
    return providePresenter(module, viewDependenciesProvider.get(), screenProvider.get(), meditationViewProvider.get());
  }
}
