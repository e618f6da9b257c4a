/*
 * Builds AddEditSleepPresenter instances. It takes the same arguments as the edit-screen factory
 * but produces the add/edit presenter, with the SleepInputService supplied by the injected
 * provider.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.DateTime;

import javax.inject.Provider;

public final class SleepInputScreenFactory {
  private final Provider<SleepInputService> sleepInputServiceProvider;

  public SleepInputScreenFactory(Provider<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  public SleepInputScreen.AddEditSleepPresenter create(Context context, DateTime dateTime,
                                      SleepInputService.SleepInputWithSource input,
                                      SleepInputScreen.SleepInputNavigator sleepInputNavigator) {
    // The service is looked up when the presenter is created, so the factory itself keeps no
    // service state.
    return new SleepInputScreen.AddEditSleepPresenter(context, dateTime, input, sleepInputNavigator,
        sleepInputServiceProvider.get());
  }
}
