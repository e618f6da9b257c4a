/*
 * Builds UserCustomActivityRepository instances. Each create call takes a Context and a SqlBrite
 * from the injected providers, while the caller supplies the scheduler and the
 * CustomActivityRepository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class UserCustomActivityRepositoryFactory {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public UserCustomActivityRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Calls both providers again on every create and caches nothing, so each call returns a new
   * repository.
   */
  public UserCustomActivityRepository create(Scheduler scheduler, CustomActivityRepository customActivityRepository){
    return new UserCustomActivityRepository(scheduler, customActivityRepository, contextProvider.get(), sqlBriteProvider.get());
  }

}
