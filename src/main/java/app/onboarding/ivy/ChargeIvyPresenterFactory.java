/*
 * Provider that pairs a ChargeIvyPresenter with a ChargeIvyView through the module's
 * createMvpView. Each get call takes one presenter and one view from their providers and passes
 * both to the module. A null Link is rejected.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.ChargeIvyView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeIvyPresenterFactory implements Provider<Link<ChargeIvyScreen.ChargeIvyPresenter, ChargeIvyView>> {
  private final ChargeIvyScreen.ChargeIvyModule module;

  private final Provider<ChargeIvyScreen.ChargeIvyPresenter> presenterProvider;

  private final Provider<ChargeIvyView> viewProvider;

  public ChargeIvyPresenterFactory(ChargeIvyScreen.ChargeIvyModule module,
      Provider<ChargeIvyScreen.ChargeIvyPresenter>presenterProvider,
      Provider<ChargeIvyView>viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static ChargeIvyPresenterFactory create(ChargeIvyScreen.ChargeIvyModule module,
      Provider<ChargeIvyScreen.ChargeIvyPresenter>presenterProvider,
      Provider<ChargeIvyView>viewProvider) {
    return new ChargeIvyPresenterFactory(module, presenterProvider, viewProvider);
  }

  public static Link<ChargeIvyScreen.ChargeIvyPresenter, ChargeIvyView> providePresenter(
      ChargeIvyScreen.ChargeIvyModule module, ChargeIvyScreen.ChargeIvyPresenter presenter,
      ChargeIvyView view) {
    // checkNotNullFromProvides turns a null from createMvpView into a NullPointerException instead
    // of handing null on.
    return Preconditions.checkNotNullFromProvides(module.createMvpView(presenter, view));
  }

  @Override
  public Link<ChargeIvyScreen.ChargeIvyPresenter, ChargeIvyView> get() {
    // The presenter is fetched before the view, so a failure in the presenter provider means no
    // view is created.
    return providePresenter(module, presenterProvider.get(), viewProvider.get());
  }
}
