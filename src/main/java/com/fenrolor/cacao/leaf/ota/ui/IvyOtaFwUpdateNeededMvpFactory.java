/*
 * Supplies the Link that pairs the update-needed presenter with its view on each get() call. It
 * pulls a presenter factory and a view from the two providers and hands both to the screen
 * module's bindPresenter, which builds the presenter for that screen's OtaModel. A null result
 * from the module is rejected with an exception instead of being returned.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.Link;

public final class IvyOtaFwUpdateNeededMvpFactory implements javax.inject.Provider {
  private final IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module;

  private final javax.inject.Provider<IvyOtaFwUpdateNeededPresenterFactory> presenterProvider;

  private final javax.inject.Provider<IvyOtaFwUpdateNeededView> viewProvider;

  public IvyOtaFwUpdateNeededMvpFactory(
      IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module,
      javax.inject.Provider<IvyOtaFwUpdateNeededPresenterFactory> presenterProvider,
      javax.inject.Provider<IvyOtaFwUpdateNeededView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static IvyOtaFwUpdateNeededMvpFactory create(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module, javax.inject.Provider<IvyOtaFwUpdateNeededPresenterFactory> presenterProvider, javax.inject.Provider<IvyOtaFwUpdateNeededView> viewProvider) {
    return new IvyOtaFwUpdateNeededMvpFactory(module, presenterProvider, viewProvider);
  }

  /**
   * Static, so callers that already hold a concrete module, factory and view can build the Link
   * without creating this class.
   */
  public static Link<IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView> provideMvp(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module, IvyOtaFwUpdateNeededPresenterFactory presenter, IvyOtaFwUpdateNeededView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindPresenter(presenter, view));
  }

  @Override
  public Link<IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView> get() {
    // Both providers are queried again on every call, and nothing is cached here.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }
}
