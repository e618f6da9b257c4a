/*
 * Creates a ModeSegmentRepository for a scheduler the caller picks. The Context and SqlBrite
 * values come from providers resolved anew on each create call.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class ModeSegmentRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public ModeSegmentRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public ModeSegmentRepository create(Scheduler insertScheduler) {
    // Every call yields a separate repository with its own SqlBrite content-resolver wrapper.
    return new ModeSegmentRepository(
        insertScheduler,
        contextProvider.get(),
        sqlBriteProvider.get());
  }
}
