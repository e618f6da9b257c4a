/*
 * Creates AppClientVersionRepository instances, taking the scheduler from the caller and the
 * context and SqlBrite from the held providers. Each create call asks both providers again, so
 * whether repositories share these objects depends on how the providers are scoped.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class AppClientVersionRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public AppClientVersionRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public AppClientVersionRepository create(Scheduler databaseScheduler) {
    return new AppClientVersionRepository(databaseScheduler,contextProvider.get(),sqlBriteProvider.get());
  }
}
