package com.fenrolor.cacao.home;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.util.view.ComponentFactory;

import app.dashboard.DashboardStates;

import app.firmware.SyncEventRecorder;

import app.state.StateStore;

import scope.ActivityScopeHelper;

import we.a_2;

/**
 * Holds a_2 references for the shared dependencies, while the three arguments of build differ per
 * call.
 */
public final class HomePresenterBuilder {
    private final a_2<Context> context;
    private final a_2<StateStore> stateStore;
    private final a_2<ComponentFactory> componentFactory;
    private final a_2<WellnessRepository> wellnessRepository;
    private final a_2<UserDocumentRepository> userDocumentRepository;

    public HomePresenterBuilder(a_2<Context> context, a_2<StateStore> stateStore, a_2<ComponentFactory> componentFactory, a_2<WellnessRepository> wellnessRepository, a_2<UserDocumentRepository> userDocumentRepository) {
        this.context = context;
        this.stateStore = stateStore;
        this.componentFactory = componentFactory;
        this.wellnessRepository = wellnessRepository;
        this.userDocumentRepository = userDocumentRepository;
    }

    /**
     * Argument order follows the HomePresenter constructor: the three build arguments, then the
     * five resolved dependencies. Each call resolves them again.
     */
    public HomeScreen.HomePresenter build(ActivityScopeHelper activityScopeHelper, SyncEventRecorder syncEventRecorder, DashboardStates dashboardStates) {
        return new HomeScreen.HomePresenter(activityScopeHelper, syncEventRecorder, dashboardStates, this.context.get(), this.stateStore.get(), this.componentFactory.get(), this.wellnessRepository.get(), this.userDocumentRepository.get());
    }
}
