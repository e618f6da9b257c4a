/*
 * Supplies LeafTimerRepositoryFactory instances through the javax.inject Provider interface. It
 * keeps a Context provider and a SqlBrite provider and passes both on as providers, never as
 * resolved values. Each get call builds a new factory through newInstance. The static create
 * method builds this provider itself.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafTimerRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimerRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public LeafTimerRepositoryFactory get() {
    // Neither provider is resolved here. Any call to their get happens later, inside the built
    // factory.
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static LeafTimerRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafTimerRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafTimerRepositoryFactory newInstance(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafTimerRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
