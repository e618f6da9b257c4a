package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

/**
 * Builds one UserStateRepository per scheduler, reading the context and SqlBrite from the Provider
 * fields on each create call.
 */
public final class UserStateRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserStateRepositoryFactory(Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  public UserStateRepository create(Scheduler scheduler) {
    return new UserStateRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
  }
}
