/*
 * Builds LogSleepPresenter instances for one calendar date. Each combines the caller's context,
 * date, sleep input and navigator with a SleepInputService taken from the injected provider.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.LocalDate;

import javax.inject.Provider;

public final class SleepInputDateScreenFactory {
  private final Provider<SleepInputService> sleepInputServiceProvider;

  public SleepInputDateScreenFactory(Provider<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  public SleepInputScreen.LogSleepPresenter create(Context context, LocalDate localDate,
                                  SleepInputService.SleepInput input,
                                  SleepInputScreen.SleepInputNavigator sleepInputNavigator) {
    // The provider is asked again for each presenter, and the service is passed as the presenter
    // constructor's last argument.
    return new SleepInputScreen.LogSleepPresenter(context, localDate, input, sleepInputNavigator,
        sleepInputServiceProvider.get());
  }
}
