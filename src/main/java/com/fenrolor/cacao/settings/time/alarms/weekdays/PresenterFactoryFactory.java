package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.time.model.TimeRepository;

import we.a_2;

/**
 * Every get() returns a new PresenterFactory that shares these two providers.
 */
public final class PresenterFactoryFactory implements a_2<PresenterFactory> {
  private final a_2<Context> contextProvider;

  private final a_2<TimeRepository> timeRepositoryProvider;

  public PresenterFactoryFactory(
      a_2<Context> contextProvider,
      a_2<TimeRepository> timeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
  }

  @Override
  public PresenterFactory get() {
    return newInstance(contextProvider, timeRepositoryProvider);
  }

  public static PresenterFactoryFactory create(
      a_2<Context> contextProvider,
      a_2<TimeRepository> timeRepositoryProvider) {
    return new PresenterFactoryFactory(contextProvider, timeRepositoryProvider);
  }

  /**
   * Proxies {@link PresenterFactory#PresenterFactory(a_2, a_2)}.
   */
  public static PresenterFactory newInstance(
      a_2<Context> contextProvider,
      a_2<TimeRepository> timeRepositoryProvider) {
    // The providers are passed on unresolved, so no Context or TimeRepository is fetched until
    // createPresenter runs.
    return new PresenterFactory(contextProvider, timeRepositoryProvider);
  }
}
