package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.LocalDate;

import we.a_2;

public final class SleepInputDateScreenFactory {
  private final a_2<SleepInputService> sleepInputServiceProvider;

  public SleepInputDateScreenFactory(a_2<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  /**
   * Takes a LocalDate and a plain SleepInput rather than a DateTime and SleepInputWithSource. The
   * service is fetched on each create.
   */
  public SleepInputScreen.LogSleepPresenter create(Context context, LocalDate localDate,
                                  SleepInputService.SleepInput input,
                                  SleepInputScreen.SleepInputNavigator sleepInputNavigator) {
    return new SleepInputScreen.LogSleepPresenter(context, localDate, input, sleepInputNavigator,
        sleepInputServiceProvider.get());
  }
}
