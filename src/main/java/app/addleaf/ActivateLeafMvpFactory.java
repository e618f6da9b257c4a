package app.addleaf;

import app.addleaf.ActivateLeafState.ActivateLeafModule;
import app.addleaf.ActivateLeafState.ActivateLeafPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Builds the activate-leaf link from ActivateLeafModule.
 */
public final class ActivateLeafMvpFactory implements a_2 {
  private final ActivateLeafModule module;

  private final a_2<ActivateLeafPresenter> presenterProvider;

  private final a_2<ActivateLeafView> viewProvider;

  public ActivateLeafMvpFactory(
      ActivateLeafModule module,
      a_2<ActivateLeafPresenter> presenterProvider,
      a_2<ActivateLeafView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ActivateLeafPresenter, ActivateLeafView> get() {
    // Both the presenter and the view are resolved here, so the module receives instances rather
    // than providers. VibratingMvpFactory passes its presenter provider instead.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static ActivateLeafMvpFactory create(
      ActivateLeafModule module,
      a_2<ActivateLeafPresenter> presenterProvider,
      a_2<ActivateLeafView> viewProvider) {
    return new ActivateLeafMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ActivateLeafPresenter, ActivateLeafView> provideMvp(
      ActivateLeafModule module,
      ActivateLeafPresenter p,
      ActivateLeafView view) {
    return Preconditions.d(module.buildMvp(p, view));
  }
}
