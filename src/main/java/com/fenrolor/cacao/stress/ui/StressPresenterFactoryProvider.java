/*
 * Provides StressPresenterFactory objects to the injection graph. It holds the same six providers
 * the factory needs and, on each get, builds a new factory that wraps those providers unchanged.
 * As a result, no dependency is resolved when a factory is made; resolution waits until each
 * StressPresenterFactory.create call. create builds this provider from the six providers, and get
 * reaches the factory constructor through the static newInstance.
 */
package com.fenrolor.cacao.stress.ui;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.stress.UserStressService;

import app.fertility.FertilityManager;
import app.state.StateStore;

import javax.inject.Provider;

public final class StressPresenterFactoryProvider implements Provider<StressPresenterFactory> {
    private final Provider<StateStore> storeProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserStressService> userStressServiceProvider;
    private final Provider<UserDataRepository> userDataRepositoryProvider;
    private final Provider<FertilityManager> fertilityServiceProvider;
    private final Provider<LeafGoalRepository> goalRepositoryProvider;

    /**
     * Takes the providers in the order context, store, service, user data, fertility, goal, the
     * same as StressPresenterFactory's constructor, so they can be forwarded without reordering.
     */
    public StressPresenterFactoryProvider(
            Provider<Context> contextProvider,
            Provider<StateStore> storeProvider,
            Provider<UserStressService> userStressServiceProvider,
            Provider<UserDataRepository> userDataRepositoryProvider,
            Provider<FertilityManager> fertilityServiceProvider,
            Provider<LeafGoalRepository> goalRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.userStressServiceProvider = userStressServiceProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
        this.fertilityServiceProvider = fertilityServiceProvider;
        this.goalRepositoryProvider = goalRepositoryProvider;
    }

    /**
     * Returns a new factory on every call rather than caching one, so two get calls yield distinct
     * factories that share the same underlying providers.
     */
    @Override
    public StressPresenterFactory get() {
        return newInstance(
                contextProvider,
                storeProvider,
                userStressServiceProvider,
                userDataRepositoryProvider,
                fertilityServiceProvider,
                goalRepositoryProvider);
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static StressPresenterFactoryProvider create(
            Provider<Context> contextProvider,
            Provider<StateStore> storeProvider,
            Provider<UserStressService> userStressServiceProvider,
            Provider<UserDataRepository> userDataRepositoryProvider,
            Provider<FertilityManager> fertilityServiceProvider,
            Provider<LeafGoalRepository> goalRepositoryProvider) {
        return new StressPresenterFactoryProvider(
                contextProvider,
                storeProvider,
                userStressServiceProvider,
                userDataRepositoryProvider,
                fertilityServiceProvider,
                goalRepositoryProvider);
    }

    /**
     * Passes the Provider objects themselves, not the results of their get calls, so calling this
     * triggers no dependency lookups; those happen per presenter inside
     * StressPresenterFactory.create.
     */
    public static StressPresenterFactory newInstance(
            Provider<Context> contextProvider,
            Provider<StateStore> storeProvider,
            Provider<UserStressService> userStressServiceProvider,
            Provider<UserDataRepository> userDataRepositoryProvider,
            Provider<FertilityManager> fertilityServiceProvider,
            Provider<LeafGoalRepository> goalRepositoryProvider) {
        return new StressPresenterFactory(
                contextProvider,
                storeProvider,
                userStressServiceProvider,
                userDataRepositoryProvider,
                fertilityServiceProvider,
                goalRepositoryProvider);
    }
}
