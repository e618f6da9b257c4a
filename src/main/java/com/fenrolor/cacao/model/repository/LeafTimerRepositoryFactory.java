package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import rx.h_2;

import javax.inject.Provider;

/**
 * Builds timer repositories for a given scheduler. Context and sqlBrite are fetched from their
 * providers on every create call.
 */
public final class LeafTimerRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<e_2> sqlBriteProvider;

  public LeafTimerRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<e_2> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafTimerRepository create(h_2 subscribeScheduler) {
    return new LeafTimerRepository(subscribeScheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
