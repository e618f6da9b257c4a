/*
 * Builds LeafFwVersionRepository objects for a scheduler the caller picks, while the Context and
 * SqlBrite come from injected providers.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafFwVersionRepositoryFactory {
   private final Provider<Context> contextProvider;
   private final Provider<SqlBrite> sqlBriteProvider;

   public LeafFwVersionRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   /**
    * Both providers are asked again on each call, so whether repositories share a Context or
    * SqlBrite depends on how those providers are bound.
    */
   public LeafFwVersionRepository create(Scheduler scheduler) {
      return new LeafFwVersionRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
   }
}
