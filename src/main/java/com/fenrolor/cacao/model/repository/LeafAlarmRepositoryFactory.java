/*
 * Holds providers for the Android Context and SqlBrite and builds a LeafAlarmRepository for a
 * scheduler chosen by the caller. Each create call reads both providers again and returns a new
 * repository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.SqlBrite;

import rx.Scheduler;

import javax.inject.Provider;

public final class LeafAlarmRepositoryFactory {
    private final Provider<Context> contextProvider;

    private final Provider<SqlBrite> sqlBriteProvider;

    public LeafAlarmRepositoryFactory(Provider<Context> contextProvider, Provider<SqlBrite> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public LeafAlarmRepository create(Scheduler subscribeOnScheduler) {
        return new LeafAlarmRepository(subscribeOnScheduler, contextProvider.get(), sqlBriteProvider.get());
    }
}
