/*
 * Supplies LeafTimelineMessageRepositoryFactory objects through the javax.inject Provider
 * interface. get builds a new factory each time from the stored Context and SqlBrite providers,
 * which are passed on without being called. The static create and newInstance methods build this
 * provider and the factory directly.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafTimelineMessageRepositoryFactory_Factory implements Provider<LeafTimelineMessageRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimelineMessageRepositoryFactory_Factory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public LeafTimelineMessageRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static LeafTimelineMessageRepositoryFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    return new LeafTimelineMessageRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafTimelineMessageRepositoryFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    return new LeafTimelineMessageRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
