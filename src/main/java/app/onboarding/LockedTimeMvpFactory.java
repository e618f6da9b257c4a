/*
 * Builds the presenter–view Link for the locked-Time screen from a LockedTimeModule. Each get()
 * resolves a view from its provider, then hands that view and the presenter Provider itself to the
 * module's createMvp, which resolves the presenter. The static create and provideMvp let wiring
 * code use either a factory instance or the plain function.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.LockedTimeView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockedTimeMvpFactory implements Provider<Link<LockedTimeScreen.LockedTimePresenter, LockedTimeView>> {
  private final LockedTimeScreen.LockedTimeModule module;

  private final Provider<LockedTimeScreen.LockedTimePresenter> presenterProvider;

  private final Provider<LockedTimeView> viewProvider;

  public LockedTimeMvpFactory(LockedTimeScreen.LockedTimeModule module,
      Provider<LockedTimeScreen.LockedTimePresenter> presenterProvider, Provider<LockedTimeView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<LockedTimeScreen.LockedTimePresenter, LockedTimeView> get() {
    // The view is resolved here, but the presenter Provider is passed on unresolved; createMvp
    // calls its get() once for each Link it builds.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static LockedTimeMvpFactory create(LockedTimeScreen.LockedTimeModule module,
      Provider<LockedTimeScreen.LockedTimePresenter> presenterProvider, Provider<LockedTimeView> viewProvider) {
    return new LockedTimeMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<LockedTimeScreen.LockedTimePresenter, LockedTimeView> provideMvp(LockedTimeScreen.LockedTimeModule instance,
      Provider<LockedTimeScreen.LockedTimePresenter> presenterProvider, LockedTimeView timeStatusView) {
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterProvider, timeStatusView));
  }
}
