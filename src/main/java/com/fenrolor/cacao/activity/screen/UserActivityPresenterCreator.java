package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.daysummary.DailySummaryProvider;
import app.state.StateStore;

import inject.InstanceProvider;

/**
 * Holds providers and resolves them only in create(), so each presenter gets whatever the
 * providers return at that moment.
 */
public final class UserActivityPresenterCreator {
  private final InstanceProvider<StateStore> dataSourceProvider;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<DailySummaryProvider> statsFactoryProvider;

  private final InstanceProvider<UserConfigRepository> userConfigRepositoryProvider;

  private final InstanceProvider<LeafService> leafServiceProvider;

  public UserActivityPresenterCreator(InstanceProvider<StateStore> dataSourceProvider,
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

  public UserActivityScreen.UserActivityPresenter create() {
    // The argument order must match UserActivityPresenter's constructor: store, context, summary
    // provider, config repository, then leaf service.
    return new UserActivityScreen.UserActivityPresenter(dataSourceProvider.get(), contextProvider.get(), statsFactoryProvider.get(), userConfigRepositoryProvider.get(), leafServiceProvider.get());
  }
}
