/*
 * Builds UserTimelineMessageRepository instances, taking the Context and SqlBrite from providers
 * at create time and the scheduler from the caller.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class UserTimelineMessageRepositoryFactory {
  private final Provider<Context> contextProvider;

  private final Provider<SqlBrite> sqlBriteProvider;

  public UserTimelineMessageRepositoryFactory(
      Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
  }

  /**
   * Each call asks both providers again, so whether repositories share a Context and SqlBrite
   * depends on how those providers are scoped.
   */
  public UserTimelineMessageRepository create(Scheduler io) {
    return new UserTimelineMessageRepository(io, contextProvider.get(), sqlBriteProvider.get());
  }
}
