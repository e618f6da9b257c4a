package app.onboarding.ivy;

import app.onboarding.ivy.ConnectingIvyScreen.ConnectingModule;
import app.onboarding.ivy.ConnectingIvyScreen.ConnectingPresenter;

import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

public final class ConnectingViewMvpFactory implements a_2<Link<ConnectingView.ConnectingPresenter, ConnectingView>> {
  private final ConnectingModule module;

  private final a_2<ConnectingPresenter> presenterProvider;

  private final a_2<ConnectingView> viewProvider;

  /**
   * Only providers are held, so nothing is created until get() is called.
   */
  public ConnectingViewMvpFactory(ConnectingModule module,
      a_2<ConnectingPresenter> presenterProvider, a_2<ConnectingView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ConnectingView.ConnectingPresenter, ConnectingView> get() {
    // The view is resolved now. The presenter provider itself goes to the module, which decides
    // when to ask it for a presenter.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static ConnectingViewMvpFactory create(ConnectingModule module,
      a_2<ConnectingPresenter> presenterProvider, a_2<ConnectingView> viewProvider) {
    return new ConnectingViewMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ConnectingView.ConnectingPresenter, ConnectingView> provideMvp(ConnectingModule instance,
      a_2<ConnectingPresenter> presenterProvider, ConnectingView view) {
    return Preconditions.d(instance.buildMvp(presenterProvider, view));
  }
}
