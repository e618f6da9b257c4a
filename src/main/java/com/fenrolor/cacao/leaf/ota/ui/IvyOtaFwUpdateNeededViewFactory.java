/*
 * Inflates the update-needed view on each get() by passing the Context from its provider to the
 * screen module's inflateView. A null view from the module is rejected with an exception, so
 * consumers receive a non-null view.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

public final class IvyOtaFwUpdateNeededViewFactory implements javax.inject.Provider {
  private final IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public IvyOtaFwUpdateNeededViewFactory(
      IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IvyOtaFwUpdateNeededViewFactory create(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module, javax.inject.Provider<Context> contextProvider) {
    return new IvyOtaFwUpdateNeededViewFactory(module, contextProvider);
  }

  public static IvyOtaFwUpdateNeededView provideView(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public IvyOtaFwUpdateNeededView get() {
    // The Context is resolved on each call, so every view is inflated against whatever Context the
    // provider supplies at that moment.
    return provideView(module, contextProvider.get());
  }
}
