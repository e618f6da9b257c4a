/*
 * Provides list presenters, building a new one on every get from the context, meditation
 * repository and leaf service its providers return.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import app.meditation.MeditationRepository2;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<MeditationListScreen.Presenter> {
    private final Provider<Context> contextProvider;
    private final Provider<MeditationRepository2> meditationsProvider;
    private final Provider<LeafService> leafServiceProvider;

    public PresenterFactory(Provider<Context> contextProvider, Provider<MeditationRepository2> meditationsProvider, Provider<LeafService> leafServiceProvider) {
        this.contextProvider = contextProvider;
        this.meditationsProvider = meditationsProvider;
        this.leafServiceProvider = leafServiceProvider;
    }

    public static PresenterFactory create(Provider<Context> contextProvider, Provider<MeditationRepository2> meditationsProvider, Provider<LeafService> leafServiceProvider) {
        return new PresenterFactory(contextProvider, meditationsProvider, leafServiceProvider);
    }

    /**
     * No caching here: each call constructs a separate presenter with its own dataById map and
     * subscription.
     */
    public static MeditationListScreen.Presenter provide(Context context, MeditationRepository2 meditations, LeafService leafService) {
        return new MeditationListScreen.Presenter(context, meditations, leafService);
    }

    @Override
    public MeditationListScreen.Presenter get() {
        return provide(contextProvider.get(), meditationsProvider.get(), leafServiceProvider.get());
    }
}
