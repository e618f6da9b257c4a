package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

/**
 * Builds one UserSegmentRepository per scheduler, reading the context and SqlBrite from the Provider
 * fields on each create call.
 */
public final class UserSegmentRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserSegmentRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public UserSegmentRepository create(Scheduler scheduler) {
    return new UserSegmentRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
