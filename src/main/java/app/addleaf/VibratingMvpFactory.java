package app.addleaf;

import addleaf.VibratingState.Args;
import addleaf.VibratingState.VibratingPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Builds the link for the vibrating screen from the Args module.
 */
public final class VibratingMvpFactory implements a_2 {
  private final Args module;

  private final a_2<VibratingPresenter> presenterProvider;

  private final a_2<VibratingView> viewProvider;

  public VibratingMvpFactory(
      Args module,
      a_2<VibratingPresenter> presenterProvider,
      a_2<VibratingView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<VibratingPresenter, VibratingView> get() {
    // The view is resolved here, but the presenter provider is passed on unresolved.
    // module.createMvpView decides when to call it, unlike ActivateLeafMvpFactory.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static VibratingMvpFactory create(
      Args module,
      a_2<VibratingPresenter> presenterProvider,
      a_2<VibratingView> viewProvider) {
    return new VibratingMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<VibratingPresenter, VibratingView> provideMvp(
      Args module,
      a_2<VibratingPresenter> presenter,
      VibratingView view) {
    return Preconditions.d(module.createMvpView(presenter, view));
  }
}
