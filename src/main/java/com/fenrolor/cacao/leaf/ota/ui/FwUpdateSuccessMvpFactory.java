/*
 * Supplies the presenter-and-view Link for the firmware-update success screen to dependency
 * injection. get() takes a presenter factory and a view from its two providers, then passes both,
 * with the screen module, to provideMvp. provideMvp lets the module's createMvp build the Link and
 * rejects a null result. The module is fixed at construction, so every Link built here is tied to
 * the same screen and its OtaModel.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() yields a new Link, with a new presenter factory and a newly inflated view.
 */
public final class FwUpdateSuccessMvpFactory implements Provider<Link<FwUpdateSuccessScreen.FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView>> {
  private final FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule;

  private final Provider<FwUpdateSuccessPresenterFactory> presenterFactoryProvider;

  private final Provider<IvyOtaFwUpdateSuccessfullyView> viewProvider;

  public FwUpdateSuccessMvpFactory(FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule,
      Provider<FwUpdateSuccessPresenterFactory> presenterFactoryProvider,
      Provider<IvyOtaFwUpdateSuccessfullyView> viewProvider) {
    this.screenModule = screenModule;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<FwUpdateSuccessScreen.FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView> get() {
    // The presenter factory is resolved before the view, because Java evaluates arguments left to
    // right; both providers are asked again on every call.
    return provideMvp(screenModule, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static FwUpdateSuccessMvpFactory create(
      FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule,
      Provider<FwUpdateSuccessPresenterFactory> presenterFactoryProvider,
      Provider<IvyOtaFwUpdateSuccessfullyView> viewProvider) {
    return new FwUpdateSuccessMvpFactory(screenModule, presenterFactoryProvider, viewProvider);
  }

  /** Proxies {@link FwUpdateSuccessScreen.FwUpdateSuccessModule#createMvp(FwUpdateSuccessPresenterFactory, IvyOtaFwUpdateSuccessfullyView)}. */
  public static Link<FwUpdateSuccessScreen.FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView> provideMvp(
      FwUpdateSuccessScreen.FwUpdateSuccessModule instance, FwUpdateSuccessPresenterFactory presenterFactory,
      IvyOtaFwUpdateSuccessfullyView view) {
    // Dagger's checkNotNullFromProvides throws NullPointerException when createMvp returns null,
    // so null never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterFactory, view));
  }
}
