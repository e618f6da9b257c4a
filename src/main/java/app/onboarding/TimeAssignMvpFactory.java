/*
 * Builds the presenter–view Link for the time-assigning state from a TimeAssigningModule. Each
 * get() resolves one TimeAssigningView from its provider. It passes that view, together with the
 * still unresolved presenter Provider, to the module's provideMvp. The static create and
 * provideMvp offer the same steps without keeping an instance.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.TimeAssigningView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeAssignMvpFactory implements Provider<Link<TimeAssigningState.TimeAssigningPresenter, TimeAssigningView>> {
  private final TimeAssigningState.TimeAssigningModule module;

  private final Provider<TimeAssigningState.TimeAssigningPresenter> presenterProvider;

  private final Provider<TimeAssigningView> viewProvider;

  public TimeAssignMvpFactory(TimeAssigningState.TimeAssigningModule module,
                              Provider<TimeAssigningState.TimeAssigningPresenter> presenterProvider,
                              Provider<TimeAssigningView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<TimeAssigningState.TimeAssigningPresenter, TimeAssigningView> get() {
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static TimeAssignMvpFactory create(TimeAssigningState.TimeAssigningModule module,
                                            Provider<TimeAssigningState.TimeAssigningPresenter> presenterProvider, Provider<TimeAssigningView> viewProvider) {
    return new TimeAssignMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<TimeAssigningState.TimeAssigningPresenter, TimeAssigningView> provideMvp(
      TimeAssigningState.TimeAssigningModule instance, Provider<TimeAssigningState.TimeAssigningPresenter> presenterProvider, TimeAssigningView view) {
    // The module receives the presenter Provider rather than a presenter, so provideMvp decides
    // when and how often a presenter is created. A null Link raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMvp(presenterProvider, view));
  }
}
