/*
 * Supplies a Link pairing an OtaScreen.Presenter with an OtaView by giving the module a presenter
 * factory and a view, both resolved from providers when get() runs.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OtaScreenPresenterFactory implements Provider {
  private final OtaScreen.Module module;

  private final Provider<OtaScreenComponentFactory> presenterFactoryProvider;

  private final Provider<OtaView> viewProvider;

  public OtaScreenPresenterFactory(OtaScreen.Module module,
      Provider<OtaScreenComponentFactory> presenterFactoryProvider, Provider<OtaView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<OtaScreen.Presenter, OtaView> get() {
    // Both the factory and the view are resolved before the module is called, so an unscoped view
    // provider yields a new view on each get().
    return provideScreenPresenter(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static OtaScreenPresenterFactory create(OtaScreen.Module module,
      Provider<OtaScreenComponentFactory> presenterFactoryProvider, Provider<OtaView> viewProvider) {
    return new OtaScreenPresenterFactory(module, presenterFactoryProvider, viewProvider);
  }

  public static Link<OtaScreen.Presenter, OtaView> provideScreenPresenter(OtaScreen.Module instance,
      OtaScreenComponentFactory presenterFactory, OtaView view) {
    // How presenter and view are tied is decided by createMvp. A null Link becomes a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterFactory, view));
  }
}
