/*
 * Acts as the javax.inject Provider of HomePresenterBuilder, keeping five Providers and handing
 * them unresolved to each builder it creates. No dependency is resolved here. Context, StateStore
 * and the rest are fetched only when a builder's build runs.
 */
package com.fenrolor.cacao.home;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.util.view.ComponentFactory;

import app.state.StateStore;

import javax.inject.Provider;

/**
 * Every get() returns a new HomePresenterBuilder that shares these five Provider references.
 */
public final class HomePresenterBuilderFactory implements Provider<HomePresenterBuilder> {
    private final Provider<Context> context;
    private final Provider<StateStore> stateStore;
    private final Provider<ComponentFactory> componentFactory;
    private final Provider<WellnessRepository> wellnessRepository;
    private final Provider<UserDocumentRepository> userDocumentRepository;

    public HomePresenterBuilderFactory(Provider<Context> context, Provider<StateStore> stateStore, Provider<ComponentFactory> componentFactory, Provider<WellnessRepository> wellnessRepository, Provider<UserDocumentRepository> userDocumentRepository) {
        this.context = context;
        this.stateStore = stateStore;
        this.componentFactory = componentFactory;
        this.wellnessRepository = wellnessRepository;
        this.userDocumentRepository = userDocumentRepository;
    }

    /**
     * Static alias of the constructor, returning a new factory over the given Providers.
     */
    public static HomePresenterBuilderFactory create(Provider<Context> context, Provider<StateStore> stateStore, Provider<ComponentFactory> componentFactory, Provider<WellnessRepository> wellnessRepository, Provider<UserDocumentRepository> userDocumentRepository) {
        return new HomePresenterBuilderFactory(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }

    public static HomePresenterBuilder newBuilder(Provider<Context> context, Provider<StateStore> stateStore, Provider<ComponentFactory> componentFactory, Provider<WellnessRepository> wellnessRepository, Provider<UserDocumentRepository> userDocumentRepository) {
        // Builds a builder straight from the Providers without a factory instance; get() delegates
        // here.
        return new HomePresenterBuilder(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }

    @Override
    public HomePresenterBuilder get() {
        // Passes the same five field references each time, so builders from one factory differ
        // only in identity.
        return newBuilder(context, stateStore, componentFactory, wellnessRepository, userDocumentRepository);
    }
}
