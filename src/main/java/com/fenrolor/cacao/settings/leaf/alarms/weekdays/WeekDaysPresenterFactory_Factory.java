/*
 * Provider of WeekDaysPresenterFactory: each get() builds a new factory around the same three
 * providers, and create and newPresenterFactory offer the same construction statically.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;

import javax.inject.Provider;

public final class WeekDaysPresenterFactory_Factory implements Provider<WeekDaysPresenterFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<LeafAlarmRepository> repositoryProvider;
  private final Provider<LeafService> leafServiceProvider;

  public WeekDaysPresenterFactory_Factory(Provider<Context> contextProvider, Provider<LeafAlarmRepository> repositoryProvider, Provider<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  @Override
  public WeekDaysPresenterFactory get() {
    // The providers themselves are passed on rather than their values, so no context, repository
    // or leaf service is obtained until the factory's newPresenter is called.
    return newPresenterFactory(contextProvider, repositoryProvider, leafServiceProvider);
  }

  /**
   * create only stores the three providers; nothing is resolved or built until get() runs.
   */
  public static WeekDaysPresenterFactory_Factory create(Provider<Context> contextProvider, Provider<LeafAlarmRepository> repositoryProvider, Provider<LeafService> leafServiceProvider) {
    return new WeekDaysPresenterFactory_Factory(contextProvider, repositoryProvider, leafServiceProvider);
  }

  public static WeekDaysPresenterFactory newPresenterFactory(Provider<Context> contextProvider, Provider<LeafAlarmRepository> repositoryProvider, Provider<LeafService> leafServiceProvider) {
    return new WeekDaysPresenterFactory(contextProvider, repositoryProvider, leafServiceProvider);
  }
}
