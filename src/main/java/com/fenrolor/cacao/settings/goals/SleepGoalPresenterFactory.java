/*
 * Creates a new SleepGoalScreen.SleepPresenter on each createPresenter call, pairing the caller's
 * Context with a SleepGoalManager resolved from the provider at that moment.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import sleep.SleepGoalManager;

import javax.inject.Provider;

public final class SleepGoalPresenterFactory {
  private final Provider<SleepGoalManager> sleepGoalManagerProvider;

  public SleepGoalPresenterFactory(Provider<SleepGoalManager> sleepGoalManagerProvider) {
    this.sleepGoalManagerProvider = sleepGoalManagerProvider;
  }

  public SleepGoalScreen.SleepPresenter createPresenter(Context context) {
    return new SleepGoalScreen.SleepPresenter(context, sleepGoalManagerProvider.get());
  }
}
