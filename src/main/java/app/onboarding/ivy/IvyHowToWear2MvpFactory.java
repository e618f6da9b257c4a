/*
 * Provider of the Link that joins IvyHowToWear2Presenter and IvyHowToWear2View. Each get obtains
 * one view and then passes the module, the presenter provider and the view to provideMvp. There,
 * IvyHowToWear2Module.buildMvpView pulls a presenter from the provider and links the two.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Module;
import app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Presenter;

import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear2View;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyHowToWear2MvpFactory implements Provider<Link<IvyHowToWear2Presenter, IvyHowToWear2View>> {
  private final IvyHowToWear2Module module;

  private final Provider<IvyHowToWear2Presenter> presenterProvider;

  private final Provider<IvyHowToWear2View> viewProvider;

  public IvyHowToWear2MvpFactory(IvyHowToWear2Module module,
      Provider<IvyHowToWear2Presenter> presenterProvider,
      Provider<IvyHowToWear2View> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<IvyHowToWear2Presenter, IvyHowToWear2View> get() {
    // The view is resolved first. The presenter is only created inside buildMvpView, so each call
    // yields a new presenter whenever the provider makes one per get.
    return provideMvp(module, presenterProvider, viewProvider.get());
  }

  public static IvyHowToWear2MvpFactory create(IvyHowToWear2Module module,
      Provider<IvyHowToWear2Presenter> presenterProvider,
      Provider<IvyHowToWear2View> viewProvider) {
    return new IvyHowToWear2MvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<IvyHowToWear2Presenter, IvyHowToWear2View> provideMvp(IvyHowToWear2Module instance,
      Provider<IvyHowToWear2Presenter> presenterProvider, IvyHowToWear2View view) {
    // A null link from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.buildMvpView(presenterProvider, view));
  }
}
