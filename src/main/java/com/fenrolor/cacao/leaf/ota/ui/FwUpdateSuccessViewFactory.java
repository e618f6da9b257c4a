/*
 * Provides the success-screen view to dependency injection. get() fetches a Context and asks the
 * screen module, through provideView, to inflate the layout; provideView throws
 * NullPointerException on a null view.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FwUpdateSuccessViewFactory implements Provider<IvyOtaFwUpdateSuccessfullyView> {
  private final FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule;

  private final Provider<Context> contextProvider;

  public FwUpdateSuccessViewFactory(FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule,
      Provider<Context> contextProvider) {
    this.screenModule = screenModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public IvyOtaFwUpdateSuccessfullyView get() {
    // A Context is pulled on each call, so each get() inflates a new view against whatever Context
    // the provider returns at that time.
    return provideView(screenModule, contextProvider.get());
  }

  public static FwUpdateSuccessViewFactory create(
      FwUpdateSuccessScreen.FwUpdateSuccessModule screenModule,
      Provider<Context> contextProvider) {
    return new FwUpdateSuccessViewFactory(screenModule, contextProvider);
  }

  /** Proxies {@link FwUpdateSuccessScreen.FwUpdateSuccessModule#inflateView(Context)}. */
  public static IvyOtaFwUpdateSuccessfullyView provideView(
      FwUpdateSuccessScreen.FwUpdateSuccessModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
