/*
 * Injection provider that yields LeafFwVersionRepositoryFactory objects. It keeps the Context and
 * SqlBrite providers and passes them on without calling them, so they are resolved only when a
 * built factory's create method runs.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafFwVersionRepositoryFactory_Factory implements Provider<LeafFwVersionRepositoryFactory> {
   private final Provider<Context> contextProvider;
   private final Provider<SqlBrite> sqlBriteProvider;

   public LeafFwVersionRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   public static LeafFwVersionRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      return new LeafFwVersionRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
   }

   /**
    * Builds the factory straight from the two providers; get also uses it, so both paths wire the
    * factory in the same way.
    */
   public static LeafFwVersionRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      return new LeafFwVersionRepositoryFactory(contextProvider, sqlBriteProvider);
   }

   /**
    * A new factory is built on every call, and nothing is cached here; all factories made by one
    * instance share the same two providers.
    */
   @Override
   public LeafFwVersionRepositoryFactory get() {
      return newInstance(this.contextProvider, this.sqlBriteProvider);
   }
}
