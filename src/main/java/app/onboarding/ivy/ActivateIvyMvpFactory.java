/*
 * Supplies the presenter–view pair for the activate-video step as a javax.inject Provider. Every
 * get call pulls a fresh presenter and view from the two injected providers and hands them, with
 * the held module, to the module's createMvp, which links them. The static create and newInstance
 * methods let component code build the factory or the pair directly without going through get.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.ActivateIvyScreen2.ActivateIvyModule;
import app.onboarding.ivy.ActivateIvyScreen2.ActivateIvyPresenter;
import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyVideoView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class ActivateIvyMvpFactory implements javax.inject.Provider<Link<ActivateIvyPresenter, ActivateIvyVideoView>> {
  private final ActivateIvyModule moduleProvider;

  private final javax.inject.Provider<ActivateIvyPresenter> presenterProvider;

  private final javax.inject.Provider<ActivateIvyVideoView> viewProvider;

  public ActivateIvyMvpFactory(ActivateIvyModule moduleProvider,
      javax.inject.Provider<ActivateIvyPresenter> presenterProvider, javax.inject.Provider<ActivateIvyVideoView> viewProvider) {
    this.moduleProvider = moduleProvider;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ActivateIvyPresenter, ActivateIvyVideoView> get() {
    return newInstance(moduleProvider, presenterProvider.get(), viewProvider.get());
  }

  public static ActivateIvyMvpFactory create(ActivateIvyModule moduleProvider,
      javax.inject.Provider<ActivateIvyPresenter> presenterProvider,
      javax.inject.Provider<ActivateIvyVideoView> viewProvider) {
    return new ActivateIvyMvpFactory(moduleProvider, presenterProvider, viewProvider);
  }

  public static Link<ActivateIvyPresenter, ActivateIvyVideoView> newInstance(
      ActivateIvyModule instance, ActivateIvyPresenter presenter, ActivateIvyVideoView view) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if createMvp returns null,
    // so a null link never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
  }
}
