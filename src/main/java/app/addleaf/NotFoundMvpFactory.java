package app.addleaf;

import app.addleaf.NotFoundState.NotFoundModule;
import app.addleaf.NotFoundState.NotFoundPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Builds the not-found link from NotFoundModule.
 */
public final class NotFoundMvpFactory implements a_2 {
  private final NotFoundModule module;

  private final a_2<NotFoundPresenter> presenterProvider;

  private final a_2<NotFoundView> viewProvider;

  public NotFoundMvpFactory(
      NotFoundModule module,
      a_2<NotFoundPresenter> presenterProvider,
      a_2<NotFoundView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<NotFoundPresenter, NotFoundView> get() {
    // The view is resolved here. buildMvp calls p.get() right away, so each get() links a view and
    // presenter together.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static NotFoundMvpFactory create(
      NotFoundModule module,
      a_2<NotFoundPresenter> presenterProvider,
      a_2<NotFoundView> viewProvider) {
    return new NotFoundMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<NotFoundPresenter, NotFoundView> provideMvp(
      NotFoundModule module,
      a_2<NotFoundPresenter> p,
      NotFoundView view) {
    return Preconditions.d(module.buildMvp(p, view));
  }
}
