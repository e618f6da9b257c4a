/*
 * Provider that produces the Link pairing an ActivateSpringPresenter with an ActivateSpringView.
 * On each get it pulls a presenter and a view from their providers and lets the module's
 * createMvpTriad join them. The static create builds the factory, and provideActivateSpring
 * performs the same joining step without an instance.
 */
package com.fenrolor.cacao.onboarding.spring.activate;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateSpringPresenterFactory implements
    Provider<Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView>> {
  private final ActivateSpringScreen.ActivateSpringModule module;
  private final Provider<ActivateSpringScreen.ActivateSpringPresenter> screenProvider;
  private final Provider<ActivateSpringView> viewProvider;

  public ActivateSpringPresenterFactory(ActivateSpringScreen.ActivateSpringModule module,
      Provider<ActivateSpringScreen.ActivateSpringPresenter> screenProvider,
      Provider<ActivateSpringView> viewProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
    this.viewProvider = viewProvider;
  }

  public static ActivateSpringPresenterFactory create(ActivateSpringScreen.ActivateSpringModule module,
      Provider<ActivateSpringScreen.ActivateSpringPresenter> screenProvider,
      Provider<ActivateSpringView> viewProvider) {
    return new ActivateSpringPresenterFactory(module, screenProvider, viewProvider);
  }

  public static Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView> provideActivateSpring(
      ActivateSpringScreen.ActivateSpringModule module,
      ActivateSpringScreen.ActivateSpringPresenter presenter, ActivateSpringView view) {
    // checkNotNullFromProvides throws NullPointerException if createMvpTriad returns null, so
    // callers never receive a null Link.
    return Preconditions.checkNotNullFromProvides(module.createMvpTriad(presenter, view));
  }

  @Override
  public Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView> get() {
    return provideActivateSpring(module, screenProvider.get(), viewProvider.get());
  }
}
