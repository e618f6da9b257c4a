package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.DateTime;

import we.a_2;

public final class SleepInputScreenFactory {
  private final a_2<SleepInputService> sleepInputServiceProvider;

  public SleepInputScreenFactory(a_2<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  /**
   * Calls sleepInputServiceProvider.get() on every create, so each AddEditSleepPresenter gets
   * whatever that call returns at that moment.
   */
  public SleepInputScreen.AddEditSleepPresenter create(Context context, DateTime dateTime,
                                      SleepInputService.SleepInputWithSource input,
                                      SleepInputScreen.SleepInputNavigator sleepInputNavigator) {
    return new SleepInputScreen.AddEditSleepPresenter(context, dateTime, input, sleepInputNavigator,
        sleepInputServiceProvider.get());
  }
}
