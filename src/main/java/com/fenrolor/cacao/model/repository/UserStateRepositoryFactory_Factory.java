package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import we.a_2;

/**
 * get() builds a new UserStateRepositoryFactory on every call. It hands over the a_2 fields
 * themselves, so the context and SqlBrite are read only when create runs.
 */
public final class UserStateRepositoryFactory_Factory
    implements a_2<UserStateRepositoryFactory> {
  private final a_2<Context> contextProvider;

  private final a_2<SqlBrite> sqlBriteProvider;

  public UserStateRepositoryFactory_Factory(a_2<Context> contextProvider,
      a_2<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Both static methods only pass their arguments through; neither reads them.
   */
  public static UserStateRepositoryFactory_Factory create(a_2<Context> contextProvider,
      a_2<SqlBrite> sqlBriteProvider) {
    return new UserStateRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserStateRepositoryFactory newInstance(
      a_2<Context> contextProvider, a_2<SqlBrite> sqlBriteProvider) {
    return new UserStateRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserStateRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
