package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import rx.h_2;

import javax.inject.Provider;

/**
 * Builds LeafGoalRepository instances with a caller-chosen scheduler.
 */
public final class LeafGoalRepositoryFactory {
   private final Provider<Context> contextProvider;
   private final Provider<e_2> sqlBriteProvider;

   public LeafGoalRepositoryFactory(Provider<Context> contextProvider, Provider<e_2> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   /**
    * Context and sqlBrite are obtained from their providers on each call.
    */
   public LeafGoalRepository create(h_2 scheduler) {
      return new LeafGoalRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
   }
}
