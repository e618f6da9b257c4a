/*
 * Injection provider for UserTimelineMessageRepositoryFactory that holds two providers and passes
 * the providers themselves, not their values, to each new factory. Context and SqlBrite are
 * therefore resolved only when that factory's create runs. The static create builds this provider,
 * and newInstance builds a factory directly from the same two inputs.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class UserTimelineMessageRepositoryFactory_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserTimelineMessageRepositoryFactory_Factory(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public static UserTimelineMessageRepositoryFactory_Factory create(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserTimelineMessageRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
  }

  public static UserTimelineMessageRepositoryFactory newInstance(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    return new UserTimelineMessageRepositoryFactory(contextProvider, sqlBriteProvider);
  }

  @Override
  public UserTimelineMessageRepositoryFactory get() {
    return newInstance(contextProvider, sqlBriteProvider);
  }
}
