/*
 * Builds the presenter–view Link for the paired-success screen. Unlike the locked-Time and
 * time-assigning Link factories, get() resolves both the presenter and the view from their
 * providers first. Only then does it call the module's createMvp, which just pairs the two
 * objects. create and the static provideMvp expose the same steps to wiring code.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.TimeSuccessView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimePairedSuccessMvpFactory implements Provider<Link<TimePairedSuccessScreen.TimePairedSuccessPresenter, TimeSuccessView>> {
  private final TimePairedSuccessScreen.TimePairedSuccessModule module;

  private final Provider<TimePairedSuccessScreen.TimePairedSuccessPresenter> presenterProvider;

  private final Provider<TimeSuccessView> viewProvider;

  public TimePairedSuccessMvpFactory(TimePairedSuccessScreen.TimePairedSuccessModule module,
                                     Provider<TimePairedSuccessScreen.TimePairedSuccessPresenter> presenterProvider, Provider<TimeSuccessView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<TimePairedSuccessScreen.TimePairedSuccessPresenter, TimeSuccessView> get() {
    // Each get() asks both providers again, so every Link holds whatever presenter and view they
    // return at that moment.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static TimePairedSuccessMvpFactory create(TimePairedSuccessScreen.TimePairedSuccessModule module,
                                                   Provider<TimePairedSuccessScreen.TimePairedSuccessPresenter> presenterProvider, Provider<TimeSuccessView> viewProvider) {
    return new TimePairedSuccessMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<TimePairedSuccessScreen.TimePairedSuccessPresenter, TimeSuccessView> provideMvp(TimePairedSuccessScreen.TimePairedSuccessModule instance,
                                                                                                     TimePairedSuccessScreen.TimePairedSuccessPresenter presenter, TimeSuccessView timeSuccessView) {
    // createMvp wraps the given pair with Link.create; a null result is turned into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, timeSuccessView));
  }
}
