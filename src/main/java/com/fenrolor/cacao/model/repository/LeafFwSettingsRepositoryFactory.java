package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import rx.Scheduler;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so each create call takes the current Context and e_2
 * from them and pairs them with the scheduler the caller chooses.
 */
public final class LeafFwSettingsRepositoryFactory {
  private final Provider<Context> contextProvider;
  private final Provider<e_2> sqlBriteProvider;

  public LeafFwSettingsRepositoryFactory(Provider<Context> contextProvider, Provider<e_2> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafFwSettingsRepository create(Scheduler queryObservableScheduler) {
    return new LeafFwSettingsRepository(
        queryObservableScheduler, contextProvider.get(), sqlBriteProvider.get()
    );
  }
}
