/*
 * Provides ActivateSpringView instances by asking the module to inflate one with the Context from
 * contextProvider, again on every get.
 */
package com.fenrolor.cacao.onboarding.spring.activate;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateSpringViewFactory implements Provider<ActivateSpringView> {
  private final ActivateSpringScreen.ActivateSpringModule module;
  private final Provider<Context> contextProvider;

  public ActivateSpringViewFactory(ActivateSpringScreen.ActivateSpringModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ActivateSpringViewFactory create(ActivateSpringScreen.ActivateSpringModule module,
      Provider<Context> contextProvider) {
    return new ActivateSpringViewFactory(module, contextProvider);
  }

  public static ActivateSpringView provideActivateSpringView(ActivateSpringScreen.ActivateSpringModule module,
      Context context) {
    // A null from inflateView makes checkNotNullFromProvides throw NullPointerException, so a
    // missing view fails here rather than later.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public ActivateSpringView get() {
    return provideActivateSpringView(module, contextProvider.get());
  }
}
