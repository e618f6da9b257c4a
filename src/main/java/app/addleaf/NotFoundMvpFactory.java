/*
 * Supplies the linked not-found presenter and view. get resolves the view before the call. The
 * presenter is passed on as its Provider, so the module's buildMvp decides when to obtain it. A
 * null link fails with a NullPointerException.
 */
package app.addleaf;

import app.addleaf.NotFoundState.NotFoundModule;
import app.addleaf.NotFoundState.NotFoundPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotFoundMvpFactory implements Provider {
  private final NotFoundModule module;

  private final Provider<NotFoundPresenter> presenterProvider;

  private final Provider<NotFoundView> viewProvider;

  public NotFoundMvpFactory(
      NotFoundModule module,
      Provider<NotFoundPresenter> presenterProvider,
      Provider<NotFoundView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<NotFoundPresenter, NotFoundView> get() {
    // Only the view provider is called here; presenterProvider.get runs inside buildMvp.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static NotFoundMvpFactory create(
      NotFoundModule module,
      Provider<NotFoundPresenter> presenterProvider,
      Provider<NotFoundView> viewProvider) {
    return new NotFoundMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<NotFoundPresenter, NotFoundView> provideMvp(
      NotFoundModule module,
      Provider<NotFoundPresenter> p,
      NotFoundView view) {
    return Preconditions.checkNotNullFromProvides(module.buildMvp(p, view));
  }
}
