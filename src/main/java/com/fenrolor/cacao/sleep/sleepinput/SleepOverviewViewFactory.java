package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * get inflates a new view on each call, through the module, using the context that contextProvider
 * returns at that time.
 */
public final class SleepOverviewViewFactory implements a_2<SleepOverviewView> {
  private final SleepOverviewScreen.SleepOverviewModule module;

  private final a_2<Context> contextProvider;

  public SleepOverviewViewFactory(SleepOverviewScreen.SleepOverviewModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SleepOverviewViewFactory create(SleepOverviewScreen.SleepOverviewModule module, a_2<Context> contextProvider) {
    return new SleepOverviewViewFactory(module, contextProvider);
  }

  public static SleepOverviewView provideView(SleepOverviewScreen.SleepOverviewModule module, Context context) {
    return Preconditions.d(module.inflateView(context));
  }

  @Override
  public SleepOverviewView get() {
    return provideView(module, contextProvider.get());
  }
}
