/*
 * Supplies UserCustomActivityRepositoryFactory instances from the Context and SqlBrite providers
 * it holds. It hands on the providers themselves, not their values, so the factory reads them only
 * when its own create runs. The static create wraps the two providers, newInstance builds a
 * factory directly, and get delegates to newInstance.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class UserCustomActivityRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public UserCustomActivityRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }


  /**
   * Only wraps the providers; no repository factory is built until get or newInstance is called.
   */
  public static UserCustomActivityRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
      return new UserCustomActivityRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserCustomActivityRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    return new UserCustomActivityRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  /**
   * Returns a new factory on every call; nothing is cached between calls.
   */
  @Override
  public UserCustomActivityRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
