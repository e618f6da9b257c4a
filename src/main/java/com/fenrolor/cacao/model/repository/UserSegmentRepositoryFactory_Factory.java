package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import we.a_2;

/**
 * get() builds a new UserSegmentRepositoryFactory on every call. It hands over the a_2 fields
 * themselves, so the context and SqlBrite are read only when create runs.
 */
public final class UserSegmentRepositoryFactory_Factory
    implements a_2<UserSegmentRepositoryFactory> {
  private final a_2<Context> contextProvider;

  private final a_2<SqlBrite> sqlBriteProvider;

  public UserSegmentRepositoryFactory_Factory(a_2<Context> contextProvider,
      a_2<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Both static methods only pass their arguments through; neither reads them.
   */
  public static UserSegmentRepositoryFactory_Factory create(a_2<Context> contextProvider,
      a_2<SqlBrite> sqlBriteProvider) {
    return new UserSegmentRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserSegmentRepositoryFactory newInstance(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    return new UserSegmentRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserSegmentRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
