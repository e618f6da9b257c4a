package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import we.a_2;

/**
 * Builds one UserSegmentRepository per scheduler, reading the context and SqlBrite from the a_2
 * fields on each create call.
 */
public final class UserSegmentRepositoryFactory {
  private final a_2<Context> contextProvider;

  private final a_2<SqlBrite> sqlBriteProvider;

  public UserSegmentRepositoryFactory(a_2<Context> contextProvider,
      a_2<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public UserSegmentRepository create(Scheduler scheduler) {
    return new UserSegmentRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
