/*
 * Builds MovementSegmentRepository instances for a caller-chosen Scheduler. It holds providers for
 * the Context and SqlBrite and calls each provider's get on every create call, so the scheduler is
 * the only per-call argument.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class MovementSegmentRepositoryFactory {
    private final Provider<Context> contextProvider;
    private final Provider<SqlBrite> sqlBriteProvider;

    public MovementSegmentRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public MovementSegmentRepository create(Scheduler scheduler) {
        return new MovementSegmentRepository(scheduler, this.contextProvider.get(), this.sqlBriteProvider.get());
    }
}
