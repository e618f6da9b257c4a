/*
 * Supplies the screen's presenter and view pair to Dagger. get() pulls a SpringPresenterFactory
 * and a SpringView from their providers and hands both to the enclosing screen's
 * SpringModule.createMvp, which asks the factory for a presenter bound to the screen's id and
 * links it to the view.
 */
package com.fenrolor.cacao.settings.spring;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpringModule_ProvideMvpFactory implements Provider<Link<SpringScreen.SpringPresenter, SpringView>> {
  private final SpringScreen.SpringModule module;
  private final Provider<SpringPresenterFactory> presenterProvider;
  private final Provider<SpringView> viewProvider;

  public SpringModule_ProvideMvpFactory(
      SpringScreen.SpringModule module,
      Provider<SpringPresenterFactory> presenterProvider,
      Provider<SpringView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<SpringScreen.SpringPresenter, SpringView> get() {
    // Both providers are queried on every call, so each get() builds a fresh Link unless those
    // providers cache their values.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static SpringModule_ProvideMvpFactory create(
      SpringScreen.SpringModule module,
      Provider<SpringPresenterFactory> presenterProvider,
      Provider<SpringView> viewProvider) {
    return new SpringModule_ProvideMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<SpringScreen.SpringPresenter, SpringView> provideMvp(
      SpringScreen.SpringModule instance,
      SpringPresenterFactory presenter,
      SpringView view) {
    // A null from createMvp is turned into a NullPointerException here instead of being passed on
    // to the consumer.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
  }
}
