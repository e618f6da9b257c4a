/*
 * Provider that builds CustomActivityRepositoryFactory objects. It passes the context and SqlBrite
 * providers through unresolved, so their values are fetched only when the factory's create runs.
 * get and newInstance return a new factory on every call, while the static create only wraps the
 * two providers in a new instance of this class.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class CustomActivityRepositoryFactory_Factory implements Provider<CustomActivityRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public CustomActivityRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public CustomActivityRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static CustomActivityRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new CustomActivityRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static CustomActivityRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new CustomActivityRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
