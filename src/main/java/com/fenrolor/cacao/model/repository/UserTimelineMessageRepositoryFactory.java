package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import we.a_2;

/**
 * Builds repositories on a Scheduler the caller chooses. The Context and SqlBrite are fetched with
 * get() on every create call, not when the factory is constructed.
 */
public final class UserTimelineMessageRepositoryFactory {
  private final a_2<Context> contextProvider;

  private final a_2<SqlBrite> sqlBriteProvider;

  public UserTimelineMessageRepositoryFactory(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public UserTimelineMessageRepository create(Scheduler io) {
    return new UserTimelineMessageRepository(io, contextProvider.get(), sqlBriteProvider.get());
  }
}
