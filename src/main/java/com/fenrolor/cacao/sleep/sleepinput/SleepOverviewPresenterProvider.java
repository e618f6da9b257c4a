package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import we.a_2;

/**
 * get returns a new SleepOverviewPresenterFactory each time. It passes the providers themselves,
 * not their values, so nothing is resolved until that factory's create runs.
 */
public final class SleepOverviewPresenterProvider implements a_2<SleepOverviewPresenterFactory> {
  private final a_2<Context> contextProvider;

  private final a_2<SleepInputService> sleepInputServiceProvider;

  private final a_2<UserConfigRepository> userConfigRepositoryProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  public SleepOverviewPresenterProvider(a_2<Context> contextProvider,
                                        a_2<SleepInputService> sleepInputServiceProvider,
                                        a_2<UserConfigRepository> userConfigRepositoryProvider, a_2<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and as providePresenterFactory.
   */
  public static SleepOverviewPresenterProvider create(a_2<Context> contextProvider,
                                                      a_2<SleepInputService> sleepInputServiceProvider, a_2<UserConfigRepository> userConfigRepositoryProvider, a_2<UserRepository> userRepositoryProvider) {
    return new SleepOverviewPresenterProvider(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Static variant that builds the factory straight from providers without needing an instance of
   * this class.
   */
  public static SleepOverviewPresenterFactory providePresenterFactory(a_2<Context> contextProvider, a_2<SleepInputService> sleepInputServiceProvider, a_2<UserConfigRepository> userConfigRepositoryProvider, a_2<UserRepository> userRepositoryProvider) {
    return new SleepOverviewPresenterFactory(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public SleepOverviewPresenterFactory get() {
    return providePresenterFactory(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }
}
