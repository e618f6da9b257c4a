package com.fenrolor.cacao.settings.ivy;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Each get() inflates a new IvyView through the module, using the Context from that call.
 */
public final class ViewFactory implements a_2<IvyView> {
  private final IvyScreen.ScreenModule module;
  private final a_2<Context> context;

  public ViewFactory(
      IvyScreen.ScreenModule module,
      a_2<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public IvyView get() {
    return provideView(module, context.get());
  }

  public static ViewFactory create(
      IvyScreen.ScreenModule module,
      a_2<Context> context) {
    return new ViewFactory(module, context);
  }

  public static IvyView provideView(
      IvyScreen.ScreenModule instance,
      Context context) {
    return Preconditions.d(instance.inflateView(context));
  }
}
