/*
 * Creates SleepSegmentRepository instances on demand, pulling the context and SqlBrite from their
 * providers at each create call while the caller chooses the scheduler for each repository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class SleepSegmentRepositoryFactory {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public SleepSegmentRepositoryFactory(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public  SleepSegmentRepository create(Scheduler scheduler) {
    return new SleepSegmentRepository(
        scheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
