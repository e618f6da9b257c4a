/*
 * Supplies the overview view by having the module inflate it with a context taken from the
 * provider; a null result from the module is rejected with an exception.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepOverviewViewFactory implements Provider<SleepOverviewView> {
  private final SleepOverviewScreen.SleepOverviewModule module;

  private final Provider<Context> contextProvider;

  public SleepOverviewViewFactory(SleepOverviewScreen.SleepOverviewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SleepOverviewViewFactory create(SleepOverviewScreen.SleepOverviewModule module, Provider<Context> contextProvider) {
    return new SleepOverviewViewFactory(module, contextProvider);
  }

  public static SleepOverviewView provideView(SleepOverviewScreen.SleepOverviewModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public SleepOverviewView get() {
    // Each get() inflates a new view, because neither this class nor the module keeps one.
    return provideView(module, contextProvider.get());
  }
}
