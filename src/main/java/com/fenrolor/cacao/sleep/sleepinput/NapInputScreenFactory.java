/*
 * Builds nap input presenters by joining the caller's screen arguments with a SleepInputService
 * taken from the injected provider on every create call.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import org.joda.time.DateTime;

import javax.inject.Provider;

public final class NapInputScreenFactory {
  private final Provider<SleepInputService> sleepInputServiceProvider;

  public NapInputScreenFactory(Provider<SleepInputService> sleepInputServiceProvider) {
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  public NapInputScreen.NapInputPresenter create(Context context, DateTime dateTime, long napId,
                                  NapInputScreen.NapInputPresenter.NavigationListener navigationListener) {
    // The provider is asked again on each call, so this factory holds no service of its own
    // between calls.
    return new NapInputScreen.NapInputPresenter(context, dateTime, napId, navigationListener,
        sleepInputServiceProvider.get());
  }
}
