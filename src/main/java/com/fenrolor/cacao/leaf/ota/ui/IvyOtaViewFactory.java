/*
 * Inflates an IvyOtaView on each get() by handing the provider's current Context to the Ivy
 * module's inflateView, and rejects a null view with an exception.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

public final class IvyOtaViewFactory implements javax.inject.Provider {
  private final IvyOtaScreen.IvyOtaModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public IvyOtaViewFactory(IvyOtaScreen.IvyOtaModule module,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IvyOtaViewFactory create(IvyOtaScreen.IvyOtaModule module, javax.inject.Provider<Context> contextProvider) {
    return new IvyOtaViewFactory(module, contextProvider);
  }

  public static IvyOtaView provideView(IvyOtaScreen.IvyOtaModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public IvyOtaView get() {
    // The Context is looked up on each call rather than captured at construction.
    return provideView(module, contextProvider.get());
  }
}
