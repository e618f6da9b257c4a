/*
 * Supplies the linked vibrating presenter and view through Args.createMvpView. The view is
 * resolved here, while the presenter is handed over as its Provider so Args decides when to obtain
 * it. A null link fails with a NullPointerException.
 */
package app.addleaf;

import app.addleaf.VibratingScreen.Args;
import app.addleaf.VibratingScreen.VibratingPresenter;

import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratingMvpFactory implements Provider {
  private final Args module;

  private final Provider<VibratingPresenter> presenterProvider;

  private final Provider<VibratingView> viewProvider;

  public VibratingMvpFactory(
      Args module,
      Provider<VibratingPresenter> presenterProvider,
      Provider<VibratingView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<VibratingPresenter, VibratingView> get() {
    // presenterProvider is not called here; it goes to createMvpView unresolved.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static VibratingMvpFactory create(
      Args module,
      Provider<VibratingPresenter> presenterProvider,
      Provider<VibratingView> viewProvider) {
    return new VibratingMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<VibratingPresenter, VibratingView> provideMvp(
      Args module,
      Provider<VibratingPresenter> presenter,
      VibratingView view) {
    return Preconditions.checkNotNullFromProvides(module.createMvpView(presenter, view));
  }
}
