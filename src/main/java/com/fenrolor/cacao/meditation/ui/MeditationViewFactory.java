/*
 * Supplies a MeditationView by asking the MeditationComponent module to inflate one from a Context
 * taken from the injected provider on each get() call. The static provideMeditationView carries
 * the work, and Dagger's checkNotNullFromProvides makes a null from inflateView fail at once
 * instead of being handed out.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;

public final class MeditationViewFactory implements javax.inject.Provider {
  private final MeditationScreen.MeditationComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  public MeditationViewFactory(MeditationScreen.MeditationComponent module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MeditationViewFactory create(MeditationScreen.MeditationComponent module, javax.inject.Provider<Context> contextProvider) {
    return new MeditationViewFactory(module, contextProvider);
  }

  public static MeditationView provideMeditationView(MeditationScreen.MeditationComponent module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public MeditationView get() {
    return provideMeditationView(module, contextProvider.get());
  }
}
