/*
 * Provider that builds a new SleepSegmentRepositoryFactory on every get call from the two stored
 * providers; the static create and newInstance helpers construct this provider or a factory
 * directly. The providers are passed on without being invoked, so context and SqlBrite are
 * resolved only later, when the factory creates a repository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class SleepSegmentRepositoryFactory_Factory implements Provider<SleepSegmentRepositoryFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public SleepSegmentRepositoryFactory_Factory(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  @Override
  public SleepSegmentRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }

  public static SleepSegmentRepositoryFactory_Factory create(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new SleepSegmentRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static SleepSegmentRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new SleepSegmentRepositoryFactory(contextProvider, sqlBriteProvider);
  }
}
