/*
 * Builds UserRepository instances. Each create call takes a Context and a SqlBrite from the
 * injected providers, while the caller supplies the scheduler.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class UserRepositoryFactory {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;

  public UserRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {  
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Nothing is cached, so each call fetches from the providers again and returns a new repository.
   */
  public UserRepository create(Scheduler scheduler){
    return new UserRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
  }

}
