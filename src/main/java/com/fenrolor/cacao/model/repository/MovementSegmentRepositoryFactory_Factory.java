/*
 * Supplies a MovementSegmentRepositoryFactory on demand. It stores the Context and SqlBrite
 * providers themselves rather than their values. Both get and newInstance hand those providers to
 * the new factory, so the context and SqlBrite are resolved only when that factory's create is
 * called.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class MovementSegmentRepositoryFactory_Factory implements Provider<MovementSegmentRepositoryFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<SqlBrite> sqlBriteProvider;

    public MovementSegmentRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    @Override
    public MovementSegmentRepositoryFactory get() {
        // Each get builds a separate factory, though every one of them shares the same two
        // providers.
        return newInstance(this.contextProvider, this.sqlBriteProvider);
    }

    public static MovementSegmentRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new MovementSegmentRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
    }

    public static MovementSegmentRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new MovementSegmentRepositoryFactory(contextProvider, sqlBriteProvider);
    }
}
