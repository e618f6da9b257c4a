/*
 * Builds a HomeScreen.HomePresenter on demand, drawing five shared dependencies from injected
 * Providers at build time.
 */
package com.fenrolor.cacao.home;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.util.view.ComponentFactory;

import app.dashboard.DashboardStates;

import app.firmware.SyncEventRecorder;

import app.state.StateStore;

import googlefit.ActivityScopeHelper;

import javax.inject.Provider;

/**
 * Holds Provider references for the shared dependencies, while the three arguments of build differ per
 * call.
 */
public final class HomePresenterBuilder {
    private final Provider<Context> context;
    private final Provider<StateStore> stateStore;
    private final Provider<ComponentFactory> componentFactory;
    private final Provider<WellnessRepository> wellnessRepository;
    private final Provider<UserDocumentRepository> userDocumentRepository;

    /**
     * Only stores the Providers; nothing is resolved before build.
     */
    public HomePresenterBuilder(Provider<Context> context, Provider<StateStore> stateStore, Provider<ComponentFactory> componentFactory, Provider<WellnessRepository> wellnessRepository, Provider<UserDocumentRepository> userDocumentRepository) {
        this.context = context;
        this.stateStore = stateStore;
        this.componentFactory = componentFactory;
        this.wellnessRepository = wellnessRepository;
        this.userDocumentRepository = userDocumentRepository;
    }

    public HomeScreen.HomePresenter build(ActivityScopeHelper activityScopeHelper, SyncEventRecorder syncEventRecorder, DashboardStates dashboardStates) {
        // The per-call activityScopeHelper, syncEventRecorder and dashboardStates go first in the
        // presenter constructor. They are followed by context, stateStore, componentFactory,
        // wellnessRepository and userDocumentRepository, resolved in that order. Each call
        // resolves every Provider again and returns a new presenter.
        return new HomeScreen.HomePresenter(activityScopeHelper, syncEventRecorder, dashboardStates, this.context.get(), this.stateStore.get(), this.componentFactory.get(), this.wellnessRepository.get(), this.userDocumentRepository.get());
    }
}
