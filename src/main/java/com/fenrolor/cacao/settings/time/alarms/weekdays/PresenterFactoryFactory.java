/*
 * Provider that yields PresenterFactory instances wired with the Context and TimeRepository
 * providers; create and newInstance are static shortcuts for building this provider and the
 * factory.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.time.model.TimeRepository;

import javax.inject.Provider;

public final class PresenterFactoryFactory implements Provider<PresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  public PresenterFactoryFactory(
      Provider<Context> contextProvider,
      Provider<TimeRepository> timeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
  }

  @Override
  public PresenterFactory get() {
    // Passes the providers themselves, not their values, so nothing is resolved until
    // PresenterFactory.createPresenter runs; each call returns a fresh factory.
    return newInstance(contextProvider, timeRepositoryProvider);
  }

  public static PresenterFactoryFactory create(
      Provider<Context> contextProvider,
      Provider<TimeRepository> timeRepositoryProvider) {
    return new PresenterFactoryFactory(contextProvider, timeRepositoryProvider);
  }

  /**
   * Proxies {@link PresenterFactory#PresenterFactory(Provider, Provider)}.
   */
  public static PresenterFactory newInstance(
      Provider<Context> contextProvider,
      Provider<TimeRepository> timeRepositoryProvider) {
    return new PresenterFactory(contextProvider, timeRepositoryProvider);
  }
}
