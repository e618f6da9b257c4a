/*
 * Supplies LeafUserSettingsRepositoryFactory instances through the javax.inject Provider
 * interface. It holds the Context and SqlBrite providers and passes them on unresolved. Each get
 * builds a new factory through newInstance, and the static create method builds this provider.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafUserSettingsRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafUserSettingsRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public LeafUserSettingsRepositoryFactory get() {
    // The providers are handed over as they are. The resulting factory resolves them only when its
    // own create is called.
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static LeafUserSettingsRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafUserSettingsRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafUserSettingsRepositoryFactory newInstance(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafUserSettingsRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
