package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

/**
 * get() builds a new UserStateRepositoryFactory on every call. It hands over the Provider fields
 * themselves, so the context and SqlBrite are read only when create runs.
 */
public final class UserStateRepositoryFactory_Factory
    implements Provider<UserStateRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserStateRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Both static methods only pass their arguments through; neither reads them.
   */
  public static UserStateRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new UserStateRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserStateRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserStateRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserStateRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
