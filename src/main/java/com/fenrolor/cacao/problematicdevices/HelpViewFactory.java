package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Calls the module's inflateView on every get. The root of screen_help must be a HelpView for the
 * module's cast to succeed.
 */
public final class HelpViewFactory implements a_2<HelpView> {
  private final HelpScreen.HelpScreenModule module;
  private final a_2<Context> contextProvider;

  public HelpViewFactory(HelpScreen.HelpScreenModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HelpViewFactory create(HelpScreen.HelpScreenModule module,
      a_2<Context> contextProvider) {
    return new HelpViewFactory(module, contextProvider);
  }

  public static HelpView provideHelpView(HelpScreen.HelpScreenModule module, Context context) {
    return Preconditions.d(module.inflateView(context));
  }

  @Override public HelpView get() {
    return provideHelpView(module, contextProvider.get());
  }
}
