/*
 * Builds the Link that pairs an Ivy OTA presenter with its view on each get(). A presenter factory
 * and a view are pulled from their providers and handed to the Ivy module's createMvp. A null Link
 * from the module is rejected with an exception.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.Link;

public final class IvyOtaMvpFactory implements javax.inject.Provider {
  private final IvyOtaScreen.IvyOtaModule module;

  private final javax.inject.Provider<IvyOtaPresenterFactory> presenterProvider;

  private final javax.inject.Provider<IvyOtaView> viewProvider;

  public IvyOtaMvpFactory(IvyOtaScreen.IvyOtaModule module,
      javax.inject.Provider<IvyOtaPresenterFactory> presenterProvider,
      javax.inject.Provider<IvyOtaView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static IvyOtaMvpFactory create(IvyOtaScreen.IvyOtaModule module,
      javax.inject.Provider<IvyOtaPresenterFactory> presenterProvider,
      javax.inject.Provider<IvyOtaView> viewProvider) {
    return new IvyOtaMvpFactory(module, presenterProvider, viewProvider);
  }

  /**
   * Static, so the Link can be made from concrete instances without creating this class first.
   */
  public static Link<IvyOtaScreen.IvyOtaPresenter, IvyOtaView> provideMvp(IvyOtaScreen.IvyOtaModule module,
      IvyOtaPresenterFactory presenter, IvyOtaView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createMvp(presenter, view));
  }

  @Override
  public Link<IvyOtaScreen.IvyOtaPresenter, IvyOtaView> get() {
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }
}
