/*
 * Implements javax.inject Provider to supply LeafAlarmRepositoryFactory instances built from
 * stored Context and SqlBrite providers. create wraps the two providers in a new instance of this
 * class, and newInstance builds the factory directly. get delegates to newInstance, so each call
 * returns a new factory that shares the same two provider objects.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafAlarmRepositoryFactory_Factory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<SqlBrite> sqlBriteProvider;

    public LeafAlarmRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public static LeafAlarmRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new LeafAlarmRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
    }

    public static LeafAlarmRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new LeafAlarmRepositoryFactory(contextProvider, sqlBriteProvider);
    }

    @Override
    public LeafAlarmRepositoryFactory get() {
        return newInstance(contextProvider, sqlBriteProvider);
    }
}
