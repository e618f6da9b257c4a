/*
 * Provides the OTA screen's OtaView by asking the module to inflate it with a Context that is
 * taken from the context provider on each get() call.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OtaViewFactory implements Provider {
  private final OtaScreen.Module module;

  private final Provider<Context> contextProvider;

  public OtaViewFactory(OtaScreen.Module module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OtaView get() {
    return provideOtaView(module, contextProvider.get());
  }

  public static OtaViewFactory create(OtaScreen.Module module, Provider<Context> contextProvider) {
    return new OtaViewFactory(module, contextProvider);
  }

  /**
   * A null result from inflateView is turned into a NullPointerException, so a failed inflation
   * stops injection at this point.
   */
  public static OtaView provideOtaView(OtaScreen.Module instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
