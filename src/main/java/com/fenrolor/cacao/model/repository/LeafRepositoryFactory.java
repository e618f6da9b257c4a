/*
 * Builds LeafRepository instances for a caller-chosen Scheduler; the Context and SqlBrite come
 * from the injected providers, which are read again on every create call.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Each call returns a new repository.
   */
  public LeafRepository create(Scheduler scheduler) {
    return new LeafRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
