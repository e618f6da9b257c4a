/*
 * Supplies TimeAlarmsPresenterFactory instances by holding the four dependency providers and
 * forwarding the providers themselves, not their values, into each new factory. get() and
 * newInstance both build a fresh factory on every call, while create only wraps the providers.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;

import javax.inject.Provider;

public final class TimeAlarmsPresenterFactoryProvider implements Provider<TimeAlarmsPresenterFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafTimerRepository> timerRepositoryProvider;

  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;

  public TimeAlarmsPresenterFactoryProvider(Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public TimeAlarmsPresenterFactory get() {
    // Nothing is resolved here: the providers are handed over as they are, and their values are
    // fetched later inside createPresenter.
    return new TimeAlarmsPresenterFactory(contextProvider, leafServiceProvider, timerRepositoryProvider, alarmRepositoryProvider);
  }

  /**
   * Static entry point that stores the four providers without calling get on any of them.
   */
  public static TimeAlarmsPresenterFactoryProvider create(Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider) {
    return new TimeAlarmsPresenterFactoryProvider(contextProvider, leafServiceProvider, timerRepositoryProvider, alarmRepositoryProvider);
  }

  /**
   * Builds a factory directly without an intermediate provider object, giving the same kind of
   * result as create(...).get().
   */
  public static TimeAlarmsPresenterFactory newInstance(Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider) {
    return new TimeAlarmsPresenterFactory(contextProvider, leafServiceProvider, timerRepositoryProvider, alarmRepositoryProvider);
  }
}
