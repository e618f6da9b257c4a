/*
 * Provider of WeekDaysView: each get() fetches a Context and asks the module's provideView to
 * inflate the layout, rejecting a null result through checkNotNullFromProvides.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeekDaysViewFactory implements Provider<WeekDaysView> {
  private final WeekDaysScreen.WeekDaysModule module;
  private final Provider<Context> contextProvider;

  public WeekDaysViewFactory(WeekDaysScreen.WeekDaysModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WeekDaysView get() {
    // A new view is inflated on every call, since provideView inflates each time it runs.
    return provideView(module, contextProvider.get());
  }

  public static WeekDaysViewFactory create(WeekDaysScreen.WeekDaysModule module, Provider<Context> contextProvider) {
    return new WeekDaysViewFactory(module, contextProvider);
  }

  public static WeekDaysView provideView(WeekDaysScreen.WeekDaysModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
