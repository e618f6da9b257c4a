/*
 * Supplies the TimeOta screen's presenter-and-view Link to dependency injection. get() resolves an
 * OtaPresenterFactory2 and a TimeOtaView from their providers. It passes both, with the module
 * fixed at construction, to provideMvp. provideMvp calls the module's bindPresenter and throws
 * NullPointerException if that returns null.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeOtaMvpFactory implements Provider<Link<TimeOtaScreen.TimeOtaPresenter, TimeOtaView>> {
  private final TimeOtaScreen.TimeOtaModule timeOtaModule;

  private final Provider<OtaPresenterFactory2> presenterProvider;

  private final Provider<TimeOtaView> viewProvider;

  public TimeOtaMvpFactory(TimeOtaScreen.TimeOtaModule timeOtaModule,
      Provider<OtaPresenterFactory2> presenterProvider, Provider<TimeOtaView> viewProvider) {
    this.timeOtaModule = timeOtaModule;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<TimeOtaScreen.TimeOtaPresenter, TimeOtaView> get() {
    // presenterProvider yields an OtaPresenterFactory2, not a presenter; bindPresenter receives
    // that factory together with the view.
    return provideMvp(timeOtaModule, presenterProvider.get(), viewProvider.get());
  }

  public static TimeOtaMvpFactory create(
      TimeOtaScreen.TimeOtaModule timeOtaModule, Provider<OtaPresenterFactory2> presenterProvider,
      Provider<TimeOtaView> viewProvider) {
    return new TimeOtaMvpFactory(timeOtaModule, presenterProvider, viewProvider);
  }

  /** Proxies {@link TimeOtaScreen.TimeOtaModule#bindPresenter(OtaPresenterFactory2, TimeOtaView)}. */
  public static Link<TimeOtaScreen.TimeOtaPresenter, TimeOtaView> provideMvp(
      TimeOtaScreen.TimeOtaModule instance, OtaPresenterFactory2 presenter, TimeOtaView view) {
    return Preconditions.checkNotNullFromProvides(instance.bindPresenter(presenter, view));
  }
}
