/*
 * Provides IvyView instances by resolving the context provider and having ScreenModule inflate the
 * screen layout; a null result is rejected by checkNotNullFromProvides.
 */
package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewFactory implements Provider<IvyView> {
  private final IvyScreen.ScreenModule module;
  private final Provider<Context> context;

  public ViewFactory(
      IvyScreen.ScreenModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public IvyView get() {
    // Each get inflates a fresh view.
    return provideView(module, context.get());
  }

  public static ViewFactory create(
      IvyScreen.ScreenModule module,
      Provider<Context> context) {
    return new ViewFactory(module, context);
  }

  public static IvyView provideView(
      IvyScreen.ScreenModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
