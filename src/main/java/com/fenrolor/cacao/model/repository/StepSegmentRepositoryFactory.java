/*
 * Holds providers for the Context and SqlBrite and builds a StepSegmentRepository on request. The
 * caller picks the Scheduler for each repository, and both providers are asked again on every
 * create call.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

final public class StepSegmentRepositoryFactory {
    private final Provider<Context> contextProvider;
    private final Provider<SqlBrite> sqlBriteProvider;

    public StepSegmentRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public StepSegmentRepository create(Scheduler scheduler) {
        return new StepSegmentRepository(scheduler, contextProvider.get(), sqlBriteProvider.get());
    }
}
