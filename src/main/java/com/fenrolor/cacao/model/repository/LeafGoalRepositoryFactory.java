/*
 * Builds LeafGoalRepository objects for a scheduler the caller picks, with the Context and
 * SqlBrite taken from injected providers.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafGoalRepositoryFactory {
   private final Provider<Context> contextProvider;
   private final Provider<SqlBrite> sqlBriteProvider;

   public LeafGoalRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   /**
    * Both providers are called again on each create, so whether repositories share a Context or
    * SqlBrite depends on how those providers are bound.
    */
   public LeafGoalRepository create(Scheduler scheduler) {
      return new LeafGoalRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
   }
}
