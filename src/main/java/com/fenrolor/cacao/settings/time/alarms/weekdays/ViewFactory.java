package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Every get() inflates a new TimeWeekDaysView through the module.
 */
public final class ViewFactory implements a_2<TimeWeekDaysView> {
  private final TimeWeekDaysScreen.ScreenModule module;

  private final a_2<Context> contextProvider;

  public ViewFactory(
      TimeWeekDaysScreen.ScreenModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeWeekDaysView get() {
    // The context is fetched from its provider on each call, so each inflation uses the current
    // context.
    return provideView(module, contextProvider.get());
  }

  public static ViewFactory create(
      TimeWeekDaysScreen.ScreenModule module,
      a_2<Context> contextProvider) {
    return new ViewFactory(module, contextProvider);
  }

  /** Proxies {@link TimeWeekDaysScreen.ScreenModule#inflateView(Context)}. */
  public static TimeWeekDaysView provideView(
      TimeWeekDaysScreen.ScreenModule instance,
      Context context) {
    return Preconditions.d(instance.inflateView(context));
  }
}
