/*
 * Provider that pairs a VibratingPresenter with a VibratingView through the module's
 * createMvpView. The presenter provider itself is handed to the module, so the module controls
 * presenter creation. Only the view is obtained on each get call. A null Link is rejected.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.VibratingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratingPresenterFactory implements Provider<Link<IvyVibratingScreen.VibratingPresenter, VibratingView>> {
  private final IvyVibratingScreen.VibratingModule module;

  private final Provider<IvyVibratingScreen.VibratingPresenter> presenterProvider;

  private final Provider<VibratingView> viewProvider;

  public VibratingPresenterFactory(IvyVibratingScreen.VibratingModule module,
      Provider<IvyVibratingScreen.VibratingPresenter>presenterProvider,
      Provider<VibratingView>viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static VibratingPresenterFactory create(IvyVibratingScreen.VibratingModule module,
      Provider<IvyVibratingScreen.VibratingPresenter>presenterProvider,
      Provider<VibratingView>viewProvider) {
    return new VibratingPresenterFactory(module, presenterProvider, viewProvider);
  }

  public static Link<IvyVibratingScreen.VibratingPresenter, VibratingView> providePresenter(
      IvyVibratingScreen.VibratingModule module,
      Provider<IvyVibratingScreen.VibratingPresenter> presenterProvider, VibratingView view) {
    // checkNotNullFromProvides turns a null from createMvpView into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createMvpView(presenterProvider, view));
  }

  @Override
  public Link<IvyVibratingScreen.VibratingPresenter, VibratingView> get() {
    // The view is created here on every call. The presenter provider is passed through without
    // being called.
    return providePresenter(module, presenterProvider, viewProvider.get());
  }
}
