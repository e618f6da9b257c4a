/*
 * Creates CustomActivityRepository instances. The scheduler and the localization repository come
 * from the caller, while the context and SqlBrite are fetched from the providers at each create
 * call. The localization repository therefore has to be built before this factory's create is
 * called.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class CustomActivityRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public CustomActivityRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public CustomActivityRepository create(Scheduler databaseScheduler,
      CustomActivityI18NRepository customActivityI18NRepository) {
    return new CustomActivityRepository(databaseScheduler,customActivityI18NRepository,contextProvider.get(),sqlBriteProvider.get());
  }
}
