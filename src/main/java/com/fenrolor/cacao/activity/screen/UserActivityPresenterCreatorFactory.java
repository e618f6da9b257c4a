/*
 * Hands out UserActivityPresenterCreator objects through the javax.inject Provider interface. The
 * five providers stored at construction are passed on unresolved, so the state store, context,
 * daily summary provider, config repository and leaf service are fetched only when the creator
 * builds a presenter. The constructor and create build the same factory, and get goes through the
 * static newInstance.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.daysummary.DailySummaryProvider;
import app.state.StateStore;

import javax.inject.Provider;
public final class UserActivityPresenterCreatorFactory implements Provider<UserActivityPresenterCreator> {
  private final Provider<StateStore> dataSourceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DailySummaryProvider> statsFactoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<LeafService> leafServiceProvider;

  public UserActivityPresenterCreatorFactory(Provider<StateStore> dataSourceProvider,
      Provider<Context> contextProvider,
      Provider<DailySummaryProvider> statsFactoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<LeafService> leafServiceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
    this.statsFactoryProvider = statsFactoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
  }

  public static UserActivityPresenterCreatorFactory create(
      Provider<StateStore> dataSourceProvider,
      Provider<Context> contextProvider,
      Provider<DailySummaryProvider> statsFactoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<LeafService> leafServiceProvider) {
    return new UserActivityPresenterCreatorFactory(dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }

  /**
   * Static, so a creator can be built straight from providers. The argument order matches the
   * UserActivityPresenterCreator constructor, and no provider is called here.
   */
  public static UserActivityPresenterCreator newInstance(
      Provider<StateStore> dataSourceProvider,
      Provider<Context> contextProvider,
      Provider<DailySummaryProvider> statsFactoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<LeafService> leafServiceProvider) {
    return new UserActivityPresenterCreator(dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }

  @Override
  public UserActivityPresenterCreator get() {
    // Nothing is cached, so each call returns a new creator that shares the same five providers.
    return newInstance(
        dataSourceProvider, contextProvider, statsFactoryProvider, userConfigRepositoryProvider, leafServiceProvider);
  }
}
