/*
 * Supplies LeafRepositoryFactory instances through the Provider interface, building a new factory
 * on each get from the two providers it holds. The static create builds this provider, and
 * newInstance builds a factory directly.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafRepositoryFactory_Factory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public LeafRepositoryFactory get() {
    // The providers themselves are passed on, not their values, so Context and SqlBrite are
    // resolved only when LeafRepositoryFactory.create runs.
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static LeafRepositoryFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafRepositoryFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new LeafRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
