/*
 * Supplies SleepOverviewPresenterFactory instances and passes its four providers straight through
 * rather than resolving them. The factory keeps the providers and calls them only inside create.
 * So no context, service or repository is obtained when get() runs; they are fetched when a
 * presenter is built.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import javax.inject.Provider;

/**
 * Serves as the Provider<SleepOverviewPresenterFactory> that SleepOverviewMvpFactory takes for its
 * presenter factory.
 */
public final class SleepOverviewPresenterProvider implements Provider<SleepOverviewPresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SleepInputService> sleepInputServiceProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SleepOverviewPresenterProvider(Provider<Context> contextProvider,
                                        Provider<SleepInputService> sleepInputServiceProvider,
                                        Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static SleepOverviewPresenterProvider create(Provider<Context> contextProvider,
                                                      Provider<SleepInputService> sleepInputServiceProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
    return new SleepOverviewPresenterProvider(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Unlike the static method in SleepInputServiceFactory, this one takes providers, not resolved
   * values, because the presenter factory's constructor expects providers.
   */
  public static SleepOverviewPresenterFactory providePresenterFactory(Provider<Context> contextProvider, Provider<SleepInputService> sleepInputServiceProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
    return new SleepOverviewPresenterFactory(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public SleepOverviewPresenterFactory get() {
    // Returns a new presenter factory on every call; all factories built here share the same
    // wrapped providers.
    return providePresenterFactory(contextProvider, sleepInputServiceProvider, userConfigRepositoryProvider, userRepositoryProvider);
  }
}
