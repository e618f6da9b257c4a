package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import rx.h_2;

import javax.inject.Provider;

/**
 * Builds LeafFwVersionRepository instances whose scheduler is picked by the caller, while context
 * and sqlBrite come from providers.
 */
public final class LeafFwVersionRepositoryFactory {
   private final Provider<Context> contextProvider;
   private final Provider<e_2> sqlBriteProvider;

   public LeafFwVersionRepositoryFactory(Provider<Context> contextProvider, Provider<e_2> sqlBriteProvider) {
      this.contextProvider = contextProvider;
      this.sqlBriteProvider = sqlBriteProvider;
   }

   /**
    * Both providers are queried again on every call.
    */
   public LeafFwVersionRepository create(h_2 scheduler) {
      return new LeafFwVersionRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
   }
}
