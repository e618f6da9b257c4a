/*
 * Provider that inflates a fresh ConnectingView on every get call through
 * ConnectingModule.inflateView, using the context supplied at that moment.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.ConnectingIvyScreen.ConnectingModule;

import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingViewFactory2 implements Provider<ConnectingView> {
  private final ConnectingModule module;

  private final Provider<Context> contextProvider;

  public ConnectingViewFactory2(ConnectingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectingView get() {
    // The context is fetched on each call, so each view is inflated in whatever context the
    // provider returns at that time.
    return provideView(module, contextProvider.get());
  }

  public static ConnectingViewFactory2 create(
      ConnectingModule module, Provider<Context> contextProvider) {
    return new ConnectingViewFactory2(module, contextProvider);
  }

  public static ConnectingView provideView(ConnectingModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException when inflateView returns null, so get
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
