/*
 * Builds UserActivityPresenter instances on demand from five providers held since construction.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.daysummary.DailySummaryProvider;
import app.state.StateStore;

import javax.inject.Provider;
public final class UserActivityPresenterCreator {
  private final Provider<StateStore> dataSourceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DailySummaryProvider> statsFactoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<LeafService> leafServiceProvider;

  public UserActivityPresenterCreator(Provider<StateStore> dataSourceProvider,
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

  /**
   * Each provider is resolved at the moment of the call, and the results are passed in the
   * presenter constructor's order: state store, context, summary provider, config repository, leaf
   * service. Two calls therefore get whatever each provider hands out at those two times.
   */
  public UserActivityScreen.UserActivityPresenter create() {
    return new UserActivityScreen.UserActivityPresenter(dataSourceProvider.get(), contextProvider.get(), statsFactoryProvider.get(), userConfigRepositoryProvider.get(), leafServiceProvider.get());
  }
}
