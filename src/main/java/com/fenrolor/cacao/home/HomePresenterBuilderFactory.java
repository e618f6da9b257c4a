package com.fenrolor.cacao.home;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.util.view.ComponentFactory;

import app.state.StateStore;

import we.a_2;

/**
 * Every get() returns a new HomePresenterBuilder that shares these five a_2 references.
 */
public final class HomePresenterBuilderFactory implements a_2<HomePresenterBuilder> {
    private final a_2<Context> context;
    private final a_2<StateStore> stateStore;
    private final a_2<ComponentFactory> componentFactory;
    private final a_2<WellnessRepository> wellnessRepository;
    private final a_2<UserDocumentRepository> userDocumentRepository;

    public HomePresenterBuilderFactory(a_2<Context> context, a_2<StateStore> stateStore, a_2<ComponentFactory> componentFactory, a_2<WellnessRepository> wellnessRepository, a_2<UserDocumentRepository> userDocumentRepository) {
        this.context = context;
        this.stateStore = stateStore;
        this.componentFactory = componentFactory;
        this.wellnessRepository = wellnessRepository;
        this.userDocumentRepository = userDocumentRepository;
    }

    /**
     * Only stores the references and resolves none of them.
     */
    public static HomePresenterBuilderFactory create(a_2<Context> context, a_2<StateStore> stateStore, a_2<ComponentFactory> componentFactory, a_2<WellnessRepository> wellnessRepository, a_2<UserDocumentRepository> userDocumentRepository) {
        return new HomePresenterBuilderFactory(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }

    /**
     * Usable without a factory instance. The references are resolved later, when build is called
     * on the builder.
     */
    public static HomePresenterBuilder newBuilder(a_2<Context> context, a_2<StateStore> stateStore, a_2<ComponentFactory> componentFactory, a_2<WellnessRepository> wellnessRepository, a_2<UserDocumentRepository> userDocumentRepository) {
        return new HomePresenterBuilder(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }

    @Override
    public HomePresenterBuilder get() {
        return newBuilder(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }
}
