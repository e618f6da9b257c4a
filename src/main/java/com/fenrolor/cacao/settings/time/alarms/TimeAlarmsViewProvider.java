/*
 * Supplies a TimeAlarmsView by calling TimeAlarmsModule.provideView with a context from its
 * provider, and throws through checkNotNullFromProvides if the module returns null.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeAlarmsViewProvider implements Provider<TimeAlarmsView> {
  private final TimeAlarmsScreen.TimeAlarmsModule module;

  private final Provider<Context> contextProvider;

  public TimeAlarmsViewProvider(TimeAlarmsScreen.TimeAlarmsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeAlarmsView get() {
    // A context is fetched and a view requested on every get(); whether each call yields a new
    // view is decided by the module.
    return Preconditions.checkNotNullFromProvides(module.provideView(contextProvider.get()));
  }

  public static TimeAlarmsViewProvider create(TimeAlarmsScreen.TimeAlarmsModule module,
      Provider<Context> contextProvider) {
    return new TimeAlarmsViewProvider(module, contextProvider);
  }

  public static TimeAlarmsView provideView(TimeAlarmsScreen.TimeAlarmsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideView(context));
  }
}
