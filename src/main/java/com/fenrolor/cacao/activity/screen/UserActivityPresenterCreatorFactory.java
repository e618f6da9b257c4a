package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.daysummary.DailySummaryProvider;
import app.state.StateStore;

import inject.InstanceProvider;

/**
 * Supplies UserActivityPresenterCreator. It passes the five providers on unresolved, so no
 * dependency is looked up when a creator is built.
 */
public final class UserActivityPresenterCreatorFactory implements InstanceProvider<UserActivityPresenterCreator> {
  private final InstanceProvider<StateStore> dataSourceProvider;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<DailySummaryProvider> statsFactoryProvider;

  private final InstanceProvider<UserConfigRepository> userConfigRepositoryProvider;

  private final InstanceProvider<LeafService> leafServiceProvider;

  public UserActivityPresenterCreatorFactory(InstanceProvider<StateStore> dataSourceProvider,
      InstanceProvider<Context> contextProvider,
      InstanceProvider<DailySummaryProvider> statsFactoryProvider,
      InstanceProvider<UserConfigRepository> userConfigRepositoryProvider,
      InstanceProvider<LeafService> leafServiceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
    this.statsFactoryProvider = statsFactoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static UserActivityPresenterCreatorFactory create(
      InstanceProvider<StateStore> dataSourceProvider,
      InstanceProvider<Context> contextProvider,
      InstanceProvider<DailySummaryProvider> statsFactoryProvider,
      InstanceProvider<UserConfigRepository> userConfigRepositoryProvider,
      InstanceProvider<LeafService> leafServiceProvider) {
    return new UserActivityPresenterCreatorFactory(dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }

  /**
   * The arguments follow UserActivityPresenterCreator's constructor order. All five provider types
   * differ, so a reordering fails to compile.
   */
  public static UserActivityPresenterCreator newInstance(
      InstanceProvider<StateStore> dataSourceProvider,
      InstanceProvider<Context> contextProvider,
      InstanceProvider<DailySummaryProvider> statsFactoryProvider,
      InstanceProvider<UserConfigRepository> userConfigRepositoryProvider,
      InstanceProvider<LeafService> leafServiceProvider) {
    return new UserActivityPresenterCreator(dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }

  /**
   * Nothing is cached; each call returns a new creator that shares the same providers.
   */
  @Override
  public UserActivityPresenterCreator get() {
    return newInstance(
        dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }
}
