/*
 * Supplies UserConfigRepositoryFactory instances through the javax.inject Provider interface. get
 * passes the two stored providers to newInstance, which calls the factory's constructor. Each get
 * therefore returns a new factory that shares the same two providers.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class UserConfigRepositoryFactory_Factory implements Provider<UserConfigRepositoryFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public UserConfigRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public UserConfigRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  /**
   * Only wraps the two providers; nothing is resolved from them until get, and then a factory's
   * create, is called.
   */
  public static UserConfigRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserConfigRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  /** Proxies {@link UserConfigRepositoryFactory#UserConfigRepositoryFactory(Provider, Provider)}. */
  public static UserConfigRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserConfigRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
