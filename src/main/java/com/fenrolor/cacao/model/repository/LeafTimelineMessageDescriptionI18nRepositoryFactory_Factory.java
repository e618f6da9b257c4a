/*
 * Supplies LeafTimelineMessageDescriptionI18nRepositoryFactory objects through the javax.inject
 * Provider interface. It keeps the Context and SqlBrite providers and hands them on without
 * calling them, so those values are fetched only when the built factory creates a repository. The
 * static create and newInstance methods build this provider and the factory directly.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory implements Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public LeafTimelineMessageDescriptionI18nRepositoryFactory get() {
    // Returns a new factory on each call rather than a shared one.
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    return new LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static LeafTimelineMessageDescriptionI18nRepositoryFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {

    return new LeafTimelineMessageDescriptionI18nRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
