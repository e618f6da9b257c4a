/*
 * Supplies a TimeView by asking the TimeScreenMvpFactory module to inflate one from the Context
 * its provider returns. A null result from inflateView is rejected by checkNotNullFromProvides
 * with an exception. Every get calls both the Context provider and inflateView again.
 */
package com.fenrolor.cacao.settings.time;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeViewFactory implements Provider<TimeView> {
  private final TimeScreen.TimeScreenMvpFactory module;

  private final Provider<Context> contextProvider;

  public TimeViewFactory(TimeScreen.TimeScreenMvpFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static TimeViewFactory create(TimeScreen.TimeScreenMvpFactory module,
      Provider<Context> contextProvider) {
    return new TimeViewFactory(module, contextProvider);
  }

  public static TimeView provideView(TimeScreen.TimeScreenMvpFactory instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }

  @Override
  public TimeView get() {
    return provideView(module, contextProvider.get());
  }
}
