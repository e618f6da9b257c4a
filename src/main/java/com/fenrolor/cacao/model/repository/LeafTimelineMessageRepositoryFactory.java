/*
 * Creates LeafTimelineMessageRepository instances from a scheduler and description repository
 * chosen by the caller, plus a Context and SqlBrite fetched from the injected providers on each
 * create call. The description repository passed in is the one queryWithLocalizations uses.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafTimelineMessageRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimelineMessageRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafTimelineMessageRepository create(Scheduler subscribeScheduler, LeafTimelineMessageDescriptionI18nRepository timelineMessageDescriptionI18nRepository) {
    return new LeafTimelineMessageRepository(subscribeScheduler, timelineMessageDescriptionI18nRepository, contextProvider.get(), sqlBriteProvider.get());
  }
}
