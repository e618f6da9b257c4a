/*
 * Provider that inflates a HelpView through HelpScreenModule.inflateView with the Context from
 * contextProvider, again on every get.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpViewFactory implements Provider<HelpView> {
  private final HelpScreen.HelpScreenModule module;
  private final Provider<Context> contextProvider;

  public HelpViewFactory(HelpScreen.HelpScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HelpViewFactory create(HelpScreen.HelpScreenModule module,
      Provider<Context> contextProvider) {
    return new HelpViewFactory(module, contextProvider);
  }

  public static HelpView provideHelpView(HelpScreen.HelpScreenModule module, Context context) {
    // A null inflation result makes checkNotNullFromProvides throw NullPointerException.
    // inflateView casts the layout root, so the root of screen_help must be a HelpView.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override public HelpView get() {
    return provideHelpView(module, contextProvider.get());
  }
}
