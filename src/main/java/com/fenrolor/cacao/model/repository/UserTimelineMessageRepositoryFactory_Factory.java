package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import we.a_2;

/**
 * Every get() returns a new UserTimelineMessageRepositoryFactory. The providers are passed through
 * without calling get() on them.
 */
public final class UserTimelineMessageRepositoryFactory_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<SqlBrite> sqlBriteProvider;

  public UserTimelineMessageRepositoryFactory_Factory(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public static UserTimelineMessageRepositoryFactory_Factory create(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    return new UserTimelineMessageRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserTimelineMessageRepositoryFactory newInstance(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    return new UserTimelineMessageRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserTimelineMessageRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
