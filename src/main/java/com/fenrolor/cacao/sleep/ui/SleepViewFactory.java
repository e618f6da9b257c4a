/*
 * Supplies `SleepView` instances by inflating them through `SleepViewModule.inflate`. Each `get()`
 * reads a `Context` from the provider at call time, so each view is built with the `Context`
 * current at that moment.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;

import dagger.internal.Preconditions;

public final class SleepViewFactory implements javax.inject.Provider<SleepView> {
  private final SleepScreen.SleepViewModule module;
  private final javax.inject.Provider<Context> contextProvider;

  public SleepViewFactory(SleepScreen.SleepViewModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SleepView get() {
    return provideSleepView(module, contextProvider.get());
  }

  public static SleepViewFactory create(SleepScreen.SleepViewModule module, javax.inject.Provider<Context> contextProvider) {
    return new SleepViewFactory(module, contextProvider);
  }

  /**
   * `checkNotNullFromProvides` throws if `inflate` returns null, so callers never receive a null
   * view.
   */
  public static SleepView provideSleepView(SleepScreen.SleepViewModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflate(context));
  }
}
