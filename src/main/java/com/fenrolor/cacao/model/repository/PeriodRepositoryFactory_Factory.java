/*
 * Supplies PeriodRepositoryFactory instances from a Context provider and a SqlBrite provider. It
 * passes on the providers themselves, not their values, so the context and SqlBrite are fetched
 * only when the resulting factory's create runs.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class PeriodRepositoryFactory_Factory implements Provider<PeriodRepositoryFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<SqlBrite> sqlBriteProvider;

    public PeriodRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    @Override
    public PeriodRepositoryFactory get() {
        // Each call returns a new factory, but every one of them shares the same two providers.
        return newInstance(this.contextProvider, this.sqlBriteProvider);
    }

    public static PeriodRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new PeriodRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
    }

    /**
     * Available for callers that already hold the providers and do not need a Provider wrapper.
     */
    public static PeriodRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new PeriodRepositoryFactory(contextProvider, sqlBriteProvider);
    }
}
