package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so each create call takes the current Context and SqlBrite
 * from them and pairs them with the scheduler the caller chooses.
 */
public final class LeafFwSettingsRepositoryFactory {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafFwSettingsRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafFwSettingsRepository create(Scheduler queryObservableScheduler) {
    return new LeafFwSettingsRepository(
        queryObservableScheduler, contextProvider.get(), sqlBriteProvider.get()
    );
  }
}
