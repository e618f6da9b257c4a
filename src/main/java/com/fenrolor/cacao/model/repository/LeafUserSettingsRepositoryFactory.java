/*
 * Builds a LeafUserSettingsRepository for a scheduler chosen at call time. Context and SqlBrite
 * are resolved from the held providers on every create call.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafUserSettingsRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public LeafUserSettingsRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public LeafUserSettingsRepository create(Scheduler insertScheduler) {
    // Each call returns a new repository, so callers can hold repositories with different insert
    // schedulers side by side.
    return new LeafUserSettingsRepository(
        insertScheduler,
        contextProvider.get(),
        sqlBriteProvider.get());
  }
}
