/*
 * Provider that pairs an ActivateIvyPresenter with an ActivateIvyView through the screen's module.
 * Each get call takes one presenter and one view from their providers and passes both to the
 * module's createPresenter, which joins them with Link.create. A null result is rejected by
 * checkNotNullFromProvides.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateIvyPresenterFactory implements Provider<Link<ActivateIvyScreen.ActivateIvyPresenter, ActivateIvyView>> {
  /**
   * Supplies the linking method. It is fixed at construction and shared by all get calls.
   */
  private final ActivateIvyScreen.ActivateIvyModule module;

  private final Provider<ActivateIvyScreen.ActivateIvyPresenter> presenterProvider;

  private final Provider<ActivateIvyView> viewProvider;

  public ActivateIvyPresenterFactory(ActivateIvyScreen.ActivateIvyModule module,
      Provider<ActivateIvyScreen.ActivateIvyPresenter>presenterProvider,
      Provider<ActivateIvyView>viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static ActivateIvyPresenterFactory create(ActivateIvyScreen.ActivateIvyModule module,
      Provider<ActivateIvyScreen.ActivateIvyPresenter>presenterProvider,
      Provider<ActivateIvyView>viewProvider) {
    return new ActivateIvyPresenterFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ActivateIvyScreen.ActivateIvyPresenter, ActivateIvyView> providePresenter(
      ActivateIvyScreen.ActivateIvyModule module,
      ActivateIvyScreen.ActivateIvyPresenter presenter, ActivateIvyView view) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null Link.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(presenter, view));
  }

  @Override
  public Link<ActivateIvyScreen.ActivateIvyPresenter, ActivateIvyView> get() {
    // The presenter is fetched before the view. Unless the providers cache, each call links a new
    // presenter to a new view.
    return providePresenter(module, presenterProvider.get(), viewProvider.get());
  }
}
