/*
 * Implements javax.inject Provider to supply LeafActivityAlertLevelMappingRepositoryFactory
 * instances built from a stored pair of Context and SqlBrite providers. create wraps the two
 * providers in a new instance of this class. newInstance builds the factory directly from them.
 * get delegates to newInstance, so every get returns a new factory holding the same two provider
 * objects, not values resolved from them.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

public final class LeafActivityAlertLevelMappingRepositoryFactory_Factory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<SqlBrite> sqlBriteProvider;

    public LeafActivityAlertLevelMappingRepositoryFactory_Factory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public static LeafActivityAlertLevelMappingRepositoryFactory_Factory create(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new LeafActivityAlertLevelMappingRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
    }

    public static LeafActivityAlertLevelMappingRepositoryFactory newInstance(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        return new LeafActivityAlertLevelMappingRepositoryFactory(contextProvider, sqlBriteProvider);
    }

    @Override
    public LeafActivityAlertLevelMappingRepositoryFactory get() {
        return newInstance(contextProvider, sqlBriteProvider);
    }
}
