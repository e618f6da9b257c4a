/*
 * Supplies the SpringView to Dagger by taking a Context from its provider and letting
 * SpringModule.createView inflate the screen layout with it. The static provideView does the work,
 * and get() only resolves the Context first.
 */
package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpringModule_ProvideViewFactory implements Provider<SpringView> {
  private final SpringScreen.SpringModule module;
  private final Provider<Context> contextProvider;

  public SpringModule_ProvideViewFactory(
      SpringScreen.SpringModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpringView get() {
    return provideView(module, contextProvider.get());
  }

  public static SpringModule_ProvideViewFactory create(
      SpringScreen.SpringModule module,
      Provider<Context> contextProvider) {
    return new SpringModule_ProvideViewFactory(module, contextProvider);
  }

  public static SpringView provideView(
      SpringScreen.SpringModule instance,
      Context context) {
    // A null view from createView is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createView(context));
  }
}
