/*
 * Provider that pairs a NotFoundPresenter with a NotFoundView through the module's
 * createPresenter. Unlike the other presenter factories, it hands the presenter provider itself to
 * the module. The module therefore decides whether and when a presenter is created; only the view
 * is obtained on each get call.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.NotFoundView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotFoundPresenterFactory implements Provider<Link<NotFoundScreen.NotFoundPresenter, NotFoundView>> {
  private final NotFoundScreen.NotFoundJourney module;

  private final Provider<NotFoundScreen.NotFoundPresenter> presenterProvider;

  private final Provider<NotFoundView> viewProvider;

  public NotFoundPresenterFactory(NotFoundScreen.NotFoundJourney module,
      Provider<NotFoundScreen.NotFoundPresenter>presenterProvider,
      Provider<NotFoundView>viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  public static NotFoundPresenterFactory create(NotFoundScreen.NotFoundJourney module,
      Provider<NotFoundScreen.NotFoundPresenter>presenterProvider,
      Provider<NotFoundView>viewProvider) {
    return new NotFoundPresenterFactory(module, presenterProvider, viewProvider);
  }

  public static Link<NotFoundScreen.NotFoundPresenter, NotFoundView> providePresenter(
      NotFoundScreen.NotFoundJourney module,
      Provider<NotFoundScreen.NotFoundPresenter> presenterProvider, NotFoundView view) {
    // A null Link from the module throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(presenterProvider, view));
  }

  @Override
  public Link<NotFoundScreen.NotFoundPresenter, NotFoundView> get() {
    // Only viewProvider.get runs here. presenterProvider is passed through untouched.
    return providePresenter(module, presenterProvider, viewProvider.get());
  }
}
