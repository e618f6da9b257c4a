/*
 * Builds PeriodRepository instances for a given Scheduler. Each create call asks the stored
 * providers for the Context and SqlBrite and passes them, with the scheduler, to the
 * PeriodRepository constructor.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class PeriodRepositoryFactory {
    private final Provider<Context> contextProvider;
    private final Provider<SqlBrite> sqlBriteProvider;

    public PeriodRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public PeriodRepository create(Scheduler scheduler) {
        return new PeriodRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
    }
}
