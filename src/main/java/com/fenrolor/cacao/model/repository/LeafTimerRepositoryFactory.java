/*
 * Creates LeafTimerRepository instances from a scheduler chosen by the caller, with the Context
 * and SqlBrite fetched anew from the injected providers on each create call; nothing is cached.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafTimerRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimerRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafTimerRepository create(Scheduler subscribeScheduler) {
    return new LeafTimerRepository(subscribeScheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
