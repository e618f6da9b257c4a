/*
 * Builds WeekDaysPresenter instances for a given leaf and alarm. It keeps the context, repository
 * and leaf service as providers and resolves them only when newPresenter runs.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysPresenter;

import javax.inject.Provider;

public final class WeekDaysPresenterFactory {
  private final Provider<Context> contextProvider;
  private final Provider<LeafAlarmRepository> repositoryProvider;
  private final Provider<LeafService> leafServiceProvider;

  public WeekDaysPresenterFactory(Provider<Context> contextProvider, Provider<LeafAlarmRepository> repositoryProvider, Provider<LeafService> leafServiceProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public WeekDaysPresenter newPresenter(long leafId, long alarmId) {
    // The caller supplies the ids per presenter, while the three services are fetched from their
    // providers at this moment with one get() each.
    return new WeekDaysPresenter(leafId, alarmId, contextProvider.get(), repositoryProvider.get(), leafServiceProvider.get());
  }
}
