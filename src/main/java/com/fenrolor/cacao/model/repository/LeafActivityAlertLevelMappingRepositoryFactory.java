package com.fenrolor.cacao.model.repository;

import android.content.Context;

import com.squareup.sqlbrite.e_2;

import rx.Scheduler;

import we.a_2;

/**
 * Builds one repository per scheduler. The context and sqlBrite are fetched from their providers
 * on every create call and are not cached here.
 */
public final class LeafActivityAlertLevelMappingRepositoryFactory {
    private final a_2<Context> contextProvider;

    private final a_2<e_2> sqlBriteProvider;

    public LeafActivityAlertLevelMappingRepositoryFactory(a_2<Context> contextProvider, a_2<e_2> sqlBriteProvider) {
        this.contextProvider = contextProvider;
        this.sqlBriteProvider = sqlBriteProvider;
    }

    public LeafActivityAlertLevelMappingRepository create(Scheduler subscribeOnScheduler) {
        return new LeafActivityAlertLevelMappingRepository(subscribeOnScheduler, contextProvider.get(), sqlBriteProvider.get());
    }
}
