/*
 * Builds StressPresenter instances for a given navigator and fills the rest of the presenter's
 * constructor from six injected providers. The providers are kept rather than their values, so
 * each create call resolves the context, state store, stress service, user data repository,
 * fertility manager and goal repository at that moment.
 */
package com.fenrolor.cacao.stress.ui;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.stress.UserStressService;

import app.fertility.FertilityManager;
import app.state.StateStore;

import javax.inject.Provider;

public final class StressPresenterFactory {
    private final Provider<StateStore> storeProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserStressService> userStressServiceProvider;
    private final Provider<UserDataRepository> userDataRepositoryProvider;
    private final Provider<FertilityManager> fertilityServiceProvider;
    private final Provider<LeafGoalRepository> goalRepositoryProvider;

    /**
     * Parameters take context before store, the reverse of the field order;
     * StressPresenterFactoryProvider.newInstance passes them in this same parameter order.
     */
    public StressPresenterFactory(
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
     * The navigator is the only per-call input. Arguments go to StressPresenter in the order
     * navigator, context, store, stress service, user data, fertility manager, goal repository.
     */
    public StressScreen.StressPresenter create(StressScreen.StressPresenter.StressNavigator navigator) {
        return new StressScreen.StressPresenter(
                navigator,
                contextProvider.get(),
                storeProvider.get(),
                userStressServiceProvider.get(),
                userDataRepositoryProvider.get(),
                fertilityServiceProvider.get(),
                goalRepositoryProvider.get());
    }
}
