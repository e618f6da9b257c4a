/*
 * Provider of the Link that pairs a connecting presenter with its view. get takes a view from
 * viewProvider and then passes the presenter provider itself, not a presenter, to
 * ConnectingModule.buildMvp. The module is left to obtain the presenter.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.ConnectingIvyScreen.ConnectingModule;
import app.onboarding.ivy.ConnectingIvyScreen.ConnectingPresenter;

import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingViewMvpFactory implements Provider<Link<ConnectingView.ConnectingPresenter, ConnectingView>> {
  private final ConnectingModule module;

  private final Provider<ConnectingPresenter> presenterProvider;

  private final Provider<ConnectingView> viewProvider;

  public ConnectingViewMvpFactory(ConnectingModule module,
      Provider<ConnectingPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ConnectingView.ConnectingPresenter, ConnectingView> get() {
    // The view is resolved before the module is called, so a failure in the view provider stops
    // the link from being built.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static ConnectingViewMvpFactory create(ConnectingModule module,
      Provider<ConnectingPresenter> presenterProvider, Provider<ConnectingView> viewProvider) {
    return new ConnectingViewMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ConnectingView.ConnectingPresenter, ConnectingView> provideMvp(ConnectingModule instance,
      Provider<ConnectingPresenter> presenterProvider, ConnectingView view) {
    // A null link from buildMvp becomes a NullPointerException here instead of a null result.
    return Preconditions.checkNotNullFromProvides(instance.buildMvp(presenterProvider, view));
  }
}
