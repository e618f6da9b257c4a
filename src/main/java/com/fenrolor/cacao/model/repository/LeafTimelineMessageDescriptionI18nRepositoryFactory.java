/*
 * Creates LeafTimelineMessageDescriptionI18nRepository instances, pairing a scheduler chosen by
 * the caller with a Context and SqlBrite that each create call fetches from the injected
 * providers.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafTimelineMessageDescriptionI18nRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimelineMessageDescriptionI18nRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Each call builds a new repository; nothing is cached here.
   */
  public LeafTimelineMessageDescriptionI18nRepository create(Scheduler subscribeScheduler) {
    return new LeafTimelineMessageDescriptionI18nRepository(subscribeScheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
