package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

/**
 * get() builds a new UserSegmentRepositoryFactory on every call. It hands over the Provider fields
 * themselves, so the context and SqlBrite are read only when create runs.
 */
public final class UserSegmentRepositoryFactory_Factory
    implements Provider<UserSegmentRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserSegmentRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Both static methods only pass their arguments through; neither reads them.
   */
  public static UserSegmentRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new UserSegmentRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserSegmentRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserSegmentRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserSegmentRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
