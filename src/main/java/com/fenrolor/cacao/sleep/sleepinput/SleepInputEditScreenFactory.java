/*
 * Builds AfterSyncPresenter instances from a date-time, a sleep input tagged with its source and a
 * navigator. Each also gets a SleepInputService drawn from the injected provider.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.DateTime;

import javax.inject.Provider;

public final class SleepInputEditScreenFactory {
  private final Provider<SleepInputService> sleepInputServiceProvider;

  public SleepInputEditScreenFactory(Provider<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  public SleepInputScreen.AfterSyncPresenter create(Context context, DateTime dateTime,
                                   SleepInputService.SleepInputWithSource input,
                                   SleepInputScreen.SleepInputNavigator sleepInputNavigator) {
    // Each call pulls its own service from the provider rather than caching one in this factory.
    return new SleepInputScreen.AfterSyncPresenter(context, dateTime, input, sleepInputNavigator,
        sleepInputServiceProvider.get());
  }
}
