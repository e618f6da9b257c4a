/*
 * Provides the Link that pairs a TimeScreen.TimePresenter with a TimeView. On each get it pulls a
 * PresenterDependencies and a TimeView from its providers and asks the TimeScreenMvpFactory module
 * to build the pair with createMvp. Dagger's Preconditions.checkNotNullFromProvides makes a null
 * result from createMvp throw at once instead of being passed on.
 */
package com.fenrolor.cacao.settings.time;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeScreenPresenterFactory implements Provider<Link<TimeScreen.TimePresenter, TimeView>> {
  private final TimeScreen.TimeScreenMvpFactory module;

  private final Provider<PresenterDependencies> interactorProvider;

  private final Provider<TimeView> viewProvider;

  public TimeScreenPresenterFactory(TimeScreen.TimeScreenMvpFactory module,
      Provider<PresenterDependencies> interactorProvider, Provider<TimeView> viewProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.viewProvider = viewProvider;
  }

  public static TimeScreenPresenterFactory create(TimeScreen.TimeScreenMvpFactory module,
      Provider<PresenterDependencies> interactorProvider, Provider<TimeView> viewProvider) {
    return new TimeScreenPresenterFactory(module, interactorProvider, viewProvider);
  }

  public static Link<TimeScreen.TimePresenter, TimeView> providePresenter(
      TimeScreen.TimeScreenMvpFactory instance, PresenterDependencies interactor, TimeView view) {
    return Preconditions.checkNotNullFromProvides(instance.createMvp(interactor, view));
  }

  @Override
  public Link<TimeScreen.TimePresenter, TimeView> get() {
    // Java evaluates the arguments left to right, so the dependencies are fetched before the view,
    // and both are fetched again on every call.
    return providePresenter(module, interactorProvider.get(), viewProvider.get());
  }
}
