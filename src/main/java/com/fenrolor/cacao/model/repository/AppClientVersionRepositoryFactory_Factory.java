/*
 * Provider that builds AppClientVersionRepositoryFactory objects from a context provider and a
 * SqlBrite provider. It hands over the providers themselves rather than their values, so nothing
 * is resolved until the factory's create method runs. get and newInstance build a new factory on
 * every call, while create only wraps the two providers in this class.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class AppClientVersionRepositoryFactory_Factory implements Provider<AppClientVersionRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public AppClientVersionRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public AppClientVersionRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static AppClientVersionRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new AppClientVersionRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static AppClientVersionRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new AppClientVersionRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
