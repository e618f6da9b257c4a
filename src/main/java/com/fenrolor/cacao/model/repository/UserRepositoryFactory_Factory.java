/*
 * Supplies UserRepositoryFactory instances from the Context and SqlBrite providers it holds. It
 * passes on the providers themselves, so their values are fetched only when a factory's create
 * runs. get delegates to newInstance.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class UserRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public UserRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }


  /**
   * Only wraps the providers; no UserRepositoryFactory is built until get or newInstance is
   * called.
   */
  public static UserRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
      return new UserRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    return new UserRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  /**
   * Returns a new factory on every call; nothing is cached between calls.
   */
  @Override
  public UserRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
