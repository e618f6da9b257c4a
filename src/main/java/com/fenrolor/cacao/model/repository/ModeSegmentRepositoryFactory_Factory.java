/*
 * Supplies ModeSegmentRepositoryFactory instances through the javax.inject Provider interface. It
 * stores the Context and SqlBrite providers and forwards them unresolved. get creates a new
 * factory each time via newInstance, and create is the static builder for this provider.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class ModeSegmentRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public ModeSegmentRepositoryFactory_Factory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public ModeSegmentRepositoryFactory get() {
    // Both providers are passed through untouched and are resolved only inside the factory's
    // create.
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static ModeSegmentRepositoryFactory_Factory create(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new ModeSegmentRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static ModeSegmentRepositoryFactory newInstance(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    return new ModeSegmentRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
