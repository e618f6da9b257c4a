package com.fenrolor.cacao.meditation.ui;

import android.content.Context;

/**
 * Inflates a MeditationView through the module, taking the Context from the provider on every
 * get().
 */
public final class MeditationViewFactory implements we.a_2 {
  private final MeditationScreen.MeditationComponent module;

  private final we.a_2<Context> contextProvider;

  public MeditationViewFactory(MeditationScreen.MeditationComponent module, we.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MeditationViewFactory create(MeditationScreen.MeditationComponent module, we.a_2<Context> contextProvider) {
    return new MeditationViewFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already hold a Context.
   */
  public static MeditationView provideMeditationView(MeditationScreen.MeditationComponent module, Context context) {
    return dagger.internal.c_2.d(module.inflateView(context));
  }

  @Override
  public MeditationView get() {
    return provideMeditationView(module, contextProvider.get());
  }
}
