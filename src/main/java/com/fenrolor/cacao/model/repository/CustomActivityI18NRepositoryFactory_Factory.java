/*
 * Provider that builds CustomActivityI18NRepositoryFactory objects. It passes the context and
 * SqlBrite providers through unresolved, so their values are fetched only when the factory's
 * create runs. get and newInstance return a new factory each time, while the static create only
 * stores the two providers in a new instance of this class.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class CustomActivityI18NRepositoryFactory_Factory implements Provider<CustomActivityI18NRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public CustomActivityI18NRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public CustomActivityI18NRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static CustomActivityI18NRepositoryFactory_Factory create(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new CustomActivityI18NRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static CustomActivityI18NRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new CustomActivityI18NRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
