/*
 * Follows the same pattern as the OTA view factory, but for TimeOtaView: each get() resolves a
 * Context and asks the TimeOtaModule to inflate a view from it.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeOtaViewFactory implements Provider {
  private final TimeOtaScreen.TimeOtaModule module;

  private final Provider<Context> contextProvider;

  public TimeOtaViewFactory(TimeOtaScreen.TimeOtaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeOtaView get() {
    return provideTimeOtaView(module, contextProvider.get());
  }

  public static TimeOtaViewFactory create(TimeOtaScreen.TimeOtaModule module,
      Provider<Context> contextProvider) {
    return new TimeOtaViewFactory(module, contextProvider);
  }

  public static TimeOtaView provideTimeOtaView(TimeOtaScreen.TimeOtaModule instance,
      Context context) {
    // A null return from inflateView becomes a NullPointerException here instead of being injected
    // as a null view.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
