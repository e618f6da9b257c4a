/*
 * Links a success presenter with its view on demand: each get call takes a presenter and a view
 * from their providers and passes both to the held module's createMvp. The static create and
 * newInstance methods let component code build the factory or the link directly.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.IvySuccessScreen.IvySuccessModule;
import app.onboarding.ivy.IvySuccessScreen.IvySuccessPresenter;
import com.fenrolor.cacao.onboarding.addivy.view.IvySuccessView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class IvySuccessMvpFactory implements javax.inject.Provider<Link<IvySuccessPresenter, IvySuccessView>> {
  /**
   * Holds the module itself, not a provider, so the same module serves every get call.
   */
  private final IvySuccessModule moduleProvider;

  private final javax.inject.Provider<IvySuccessPresenter> presenterProvider;

  private final javax.inject.Provider<IvySuccessView> viewProvider;

  public IvySuccessMvpFactory(IvySuccessModule moduleProvider,
      javax.inject.Provider<IvySuccessPresenter> presenterProvider, javax.inject.Provider<IvySuccessView> viewProvider) {
    this.moduleProvider = moduleProvider;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<IvySuccessPresenter, IvySuccessView> get() {
    return newInstance(moduleProvider, presenterProvider.get(), viewProvider.get());
  }

  public static IvySuccessMvpFactory create(IvySuccessModule moduleProvider,
      javax.inject.Provider<IvySuccessPresenter> presenterProvider, javax.inject.Provider<IvySuccessView> viewProvider) {
    return new IvySuccessMvpFactory(moduleProvider, presenterProvider, viewProvider);
  }

  public static Link<IvySuccessPresenter, IvySuccessView> newInstance(IvySuccessModule instance,
      IvySuccessPresenter presenter, IvySuccessView view) {
    // checkNotNullFromProvides throws NullPointerException rather than return a null link from the
    // module.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
  }
}
