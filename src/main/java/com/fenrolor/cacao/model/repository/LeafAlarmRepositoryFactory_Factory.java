package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import we.a_2;

/**
 * Provider for LeafAlarmRepositoryFactory. It stores the two providers and hands them on
 * untouched, without calling them.
 */
public final class LeafAlarmRepositoryFactory_Factory implements a_2 {
    private final a_2<Context> contextProvider;

    private final a_2<e_2> sqlBriteProvider;

    public LeafAlarmRepositoryFactory_Factory(a_2<Context> contextProvider, a_2<e_2> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public static LeafAlarmRepositoryFactory_Factory create(a_2<Context> contextProvider, a_2<e_2> sqlBriteProvider) {
        return new LeafAlarmRepositoryFactory_Factory(contextProvider, sqlBriteProvider);
    }

    public static LeafAlarmRepositoryFactory newInstance(a_2<Context> contextProvider, a_2<e_2> sqlBriteProvider) {
        return new LeafAlarmRepositoryFactory(contextProvider, sqlBriteProvider);
    }

    @Override
    public LeafAlarmRepositoryFactory get() {
        // Each get() builds a new LeafAlarmRepositoryFactory; no instance is shared between calls.
        return newInstance(contextProvider, sqlBriteProvider);
    }
}
