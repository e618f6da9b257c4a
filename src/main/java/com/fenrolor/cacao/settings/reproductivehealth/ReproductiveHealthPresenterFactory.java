/*
 * Supplies the Link that pairs the screen's presenter with its view for dependency injection. get
 * takes one presenter and one view from their providers and passes both to the module's
 * providePresenter. The result goes through checkNotNullFromProvides, which throws rather than
 * letting a null Link reach the consumer. The static create builds the factory, and
 * provideReproductiveHealthPresenter does the same linking for a caller that already holds a
 * module, presenter and view.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class ReproductiveHealthPresenterFactory implements Provider<Link<ReproductiveHealthScreen.ReproductiveHealthPresenter, ReproductiveHealthView>> {
  private final ReproductiveHealthScreen.ReproductiveHealthModule module;

  private final Provider<ReproductiveHealthScreen.ReproductiveHealthPresenter> presenterProvider;

  private final Provider<ReproductiveHealthView> viewProvider;

  public ReproductiveHealthPresenterFactory(ReproductiveHealthScreen.ReproductiveHealthModule module, Provider<ReproductiveHealthScreen.ReproductiveHealthPresenter> presenterProvider, Provider<ReproductiveHealthView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override public Link<ReproductiveHealthScreen.ReproductiveHealthPresenter, ReproductiveHealthView> get() {
    // The presenter provider is called before the view provider, and both are called again on
    // every get.
    return Preconditions.checkNotNullFromProvides(
        module.providePresenter(presenterProvider.get(), viewProvider.get()));
  }

  public static ReproductiveHealthPresenterFactory create(ReproductiveHealthScreen.ReproductiveHealthModule module, Provider<ReproductiveHealthScreen.ReproductiveHealthPresenter> presenterProvider, Provider<ReproductiveHealthView> viewProvider) {
    return new ReproductiveHealthPresenterFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ReproductiveHealthScreen.ReproductiveHealthPresenter, ReproductiveHealthView> provideReproductiveHealthPresenter(ReproductiveHealthScreen.ReproductiveHealthModule module, ReproductiveHealthScreen.ReproductiveHealthPresenter presenter, ReproductiveHealthView view) {
    // Same null check as get, so a module returning null fails here too instead of later.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(presenter,view));
  }
}
