/*
 * Supplies SleepGoalPresenterFactory instances. Each get() wraps the same SleepGoalManager
 * provider in a new factory, so the manager itself is not resolved until that factory's
 * createPresenter runs.
 */
package com.fenrolor.cacao.settings.goals;

import sleep.SleepGoalManager;

import javax.inject.Provider;

public final class SleepGoalPresenterProviderFactory implements Provider {
  private final Provider<SleepGoalManager> sleepGoalManagerProvider;

  public SleepGoalPresenterProviderFactory(Provider<SleepGoalManager> sleepGoalManagerProvider) {
    this.sleepGoalManagerProvider = sleepGoalManagerProvider;
  }

  @Override
  public SleepGoalPresenterFactory get() {
    return createFactory(sleepGoalManagerProvider);
  }

  public static SleepGoalPresenterProviderFactory create(Provider<SleepGoalManager> sleepGoalManagerProvider) {
    return new SleepGoalPresenterProviderFactory(sleepGoalManagerProvider);
  }

  /**
   * This is the static form of get() and needs no instance; create likewise just calls the
   * constructor.
   */
  public static SleepGoalPresenterFactory createFactory(Provider<SleepGoalManager> sleepGoalManagerProvider) {
    return new SleepGoalPresenterFactory(sleepGoalManagerProvider);
  }
}
