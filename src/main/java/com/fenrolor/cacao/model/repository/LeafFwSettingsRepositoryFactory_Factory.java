package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

/**
 * Returns a new LeafFwSettingsRepositoryFactory on every get. The providers are passed on without
 * being called, so the Context and SqlBrite are only fetched when create is called on that factory.
 */
public final class LeafFwSettingsRepositoryFactory_Factory implements Provider<LeafFwSettingsRepositoryFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafFwSettingsRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override public LeafFwSettingsRepositoryFactory get() {
    return newInstance(
        contextProvider,
        sqlBriteProvider);
  }

  public static LeafFwSettingsRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new LeafFwSettingsRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafFwSettingsRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new LeafFwSettingsRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
