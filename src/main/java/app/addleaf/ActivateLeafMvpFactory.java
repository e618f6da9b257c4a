/*
 * Supplies the linked presenter and view for the activate screen. get pulls one presenter and one
 * view from the injected providers and hands both, with the module, to provideMvp. provideMvp lets
 * the module link them and rejects a null result. The static create and provideMvp let callers
 * build the factory or the pair without an instance.
 */
package app.addleaf;

import app.addleaf.ActivateLeafState.ActivateLeafModule;
import app.addleaf.ActivateLeafState.ActivateLeafPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateLeafMvpFactory implements Provider {
  private final ActivateLeafModule module;

  private final Provider<ActivateLeafPresenter> presenterProvider;

  private final Provider<ActivateLeafView> viewProvider;

  public ActivateLeafMvpFactory(
      ActivateLeafModule module,
      Provider<ActivateLeafPresenter> presenterProvider,
      Provider<ActivateLeafView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ActivateLeafPresenter, ActivateLeafView> get() {
    // Both providers are asked again on every call, so whether presenter and view are shared
    // across calls rests on how those providers are scoped.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static ActivateLeafMvpFactory create(
      ActivateLeafModule module,
      Provider<ActivateLeafPresenter> presenterProvider,
      Provider<ActivateLeafView> viewProvider) {
    return new ActivateLeafMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ActivateLeafPresenter, ActivateLeafView> provideMvp(
      ActivateLeafModule module,
      ActivateLeafPresenter p,
      ActivateLeafView view) {
    // checkNotNullFromProvides throws a NullPointerException when buildMvp returns null, so null
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.buildMvp(p, view));
  }
}
