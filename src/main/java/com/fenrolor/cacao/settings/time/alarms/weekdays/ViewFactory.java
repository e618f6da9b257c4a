/*
 * Provider that inflates the week-days view: each get() takes a Context from its provider and asks
 * ScreenModule.inflateView for a TimeWeekDaysView.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewFactory implements Provider<TimeWeekDaysView> {
  private final TimeWeekDaysScreen.ScreenModule module;

  private final Provider<Context> contextProvider;

  public ViewFactory(
      TimeWeekDaysScreen.ScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeWeekDaysView get() {
    // A new view is inflated on every call; nothing is cached here.
    return provideView(module, contextProvider.get());
  }

  public static ViewFactory create(
      TimeWeekDaysScreen.ScreenModule module,
      Provider<Context> contextProvider) {
    return new ViewFactory(module, contextProvider);
  }

  /** Proxies {@link TimeWeekDaysScreen.ScreenModule#inflateView(Context)}. */
  public static TimeWeekDaysView provideView(
      TimeWeekDaysScreen.ScreenModule instance,
      Context context) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns null
    // rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
