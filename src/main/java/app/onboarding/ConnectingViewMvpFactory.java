/*
 * Provides the Link that pairs a ConnectingPresenter with a ConnectingView by delegating to the
 * TimeScanningModule's createMvp. get() resolves the view at once but hands the presenter provider
 * over unresolved, so the module decides when the presenter is obtained. create and the
 * constructor only store the three inputs.
 */
package app.onboarding;

import app.onboarding.TimeScanningScreen.TimeScanningPresenter;

import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;
import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView.ConnectingPresenter;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class ConnectingViewMvpFactory implements javax.inject.Provider {
  private final TimeScanningScreen.TimeScanningModule moduleProvider;

  private final javax.inject.Provider<TimeScanningPresenter> presenterProvider;

  private final javax.inject.Provider<ConnectingView> viewProvider;

  public ConnectingViewMvpFactory(
      TimeScanningScreen.TimeScanningModule moduleProvider,
      javax.inject.Provider<TimeScanningPresenter> presenterProvider,
      javax.inject.Provider<ConnectingView> viewProvider) {
    this.moduleProvider = moduleProvider;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ConnectingPresenter, ConnectingView> get() {
    // A view is requested from viewProvider on each call, and nothing is cached here.
    return provideMvp(moduleProvider, presenterProvider, viewProvider.get());
  }

  public static ConnectingViewMvpFactory create(
      TimeScanningScreen.TimeScanningModule moduleProvider,
      javax.inject.Provider<TimeScanningPresenter> presenterProvider,
      javax.inject.Provider<ConnectingView> viewProvider) {
    return new ConnectingViewMvpFactory(moduleProvider, presenterProvider, viewProvider);
  }

  public static Link<ConnectingPresenter, ConnectingView> provideMvp(
      TimeScanningScreen.TimeScanningModule instance,
      javax.inject.Provider<TimeScanningPresenter> presenterProvider,
      ConnectingView reqConnectingView) {
    // checkNotNullFromProvides throws a NullPointerException if createMvp returns null, so a null
    // Link never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterProvider, reqConnectingView));
  }
}
