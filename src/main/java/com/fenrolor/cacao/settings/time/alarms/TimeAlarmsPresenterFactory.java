/*
 * Builds a TimeAlarmsPresenter for one device address. It pulls a context, a LeafService and the
 * timer and alarm repositories from its providers at the moment of each call, not when the factory
 * is constructed.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;

import javax.inject.Provider;

public final class TimeAlarmsPresenterFactory {
  private final Provider<Context> contextProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafTimerRepository> timerRepositoryProvider;

  private final Provider<LeafAlarmRepository> alarmRepositoryProvider;

  public TimeAlarmsPresenterFactory(Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafTimerRepository> timerRepositoryProvider,
      Provider<LeafAlarmRepository> alarmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.timerRepositoryProvider = timerRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * Each call asks every provider afresh, so whether two presenters share service or repository
   * instances depends on how those providers are scoped. macAddress is passed through unchanged.
   */
  public TimeAlarmsScreen.TimeAlarmsPresenter createPresenter(long macAddress) {
    return new TimeAlarmsScreen.TimeAlarmsPresenter(macAddress, contextProvider.get(), leafServiceProvider.get(), timerRepositoryProvider.get(), alarmRepositoryProvider.get());
  }
}
