/*
 * Injection provider that yields LeafGoalRepositoryFactory objects. It holds the Context and
 * SqlBrite providers and passes them on uncalled, so they are resolved only when a built factory
 * creates a repository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafGoalRepositoryFactory_Factory implements Provider<LeafGoalRepositoryFactory> {
   private final Provider<Context> contextProvider;
   private final Provider<SqlBrite> sqlBriteProvider;

   public LeafGoalRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   public static LeafGoalRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      return new LeafGoalRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
   }

   /**
    * Builds the factory directly from the two providers; get goes through here as well, so both
    * paths wire it the same way.
    */
   public static LeafGoalRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      return new LeafGoalRepositoryFactory(contextProvider, sqlBriteProvider);
   }

   /**
    * Returns a fresh factory each time rather than caching one; every factory from one instance
    * shares the same providers.
    */
   @Override
   public LeafGoalRepositoryFactory get() {
      return newInstance(this.contextProvider, this.sqlBriteProvider);
   }
}
