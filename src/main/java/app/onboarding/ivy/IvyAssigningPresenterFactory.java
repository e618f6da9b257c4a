/*
 * Provider that yields the Link between an IvyAssigningPresenter and its view by delegating to the
 * module's createMvp. Each get call asks viewProvider for a view and passes the presenter provider
 * through unresolved, so the module decides when a presenter is obtained. The static create and
 * provideAssigningPresenter let callers build the factory or run the provision without an
 * instance.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.IvyAssigningView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyAssigningPresenterFactory implements Provider {
  private final IvyAssigningScreen.IvyAssigningModule module;
  private final Provider<IvyAssigningScreen.IvyAssigningPresenter> assigningPresenterProvider;
  private final Provider<IvyAssigningView> viewProvider;

  public IvyAssigningPresenterFactory(IvyAssigningScreen.IvyAssigningModule module,
      Provider<IvyAssigningScreen.IvyAssigningPresenter> assigningPresenterProvider,
      Provider<IvyAssigningView> viewProvider) {
    this.module = module;
    this.assigningPresenterProvider = assigningPresenterProvider;
    this.viewProvider = viewProvider;
  }

  public static IvyAssigningPresenterFactory create(IvyAssigningScreen.IvyAssigningModule module,
      Provider<IvyAssigningScreen.IvyAssigningPresenter> assigningPresenterProvider,
      Provider<IvyAssigningView> viewProvider) {
    return new IvyAssigningPresenterFactory(module, assigningPresenterProvider, viewProvider);
  }

  public static Link<IvyAssigningScreen.IvyAssigningPresenter, IvyAssigningView> provideAssigningPresenter(
      IvyAssigningScreen.IvyAssigningModule module,
      Provider<IvyAssigningScreen.IvyAssigningPresenter> assigningPresenterProvider,
      IvyAssigningView view) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if createMvp returns null;
    // otherwise it returns the Link unchanged.
    return Preconditions.checkNotNullFromProvides(module.createMvp(assigningPresenterProvider, view));
  }

  @Override
  public Link<IvyAssigningScreen.IvyAssigningPresenter, IvyAssigningView> get() {
    return provideAssigningPresenter(module, assigningPresenterProvider, viewProvider.get());
  }
}
