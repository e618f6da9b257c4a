package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import app.meditation.MeditationRepository2;

import we.a_2;

/**
 * Builds a new Presenter on every get(). Construction happens directly in provide rather than
 * through a module.
 */
public final class PresenterFactory implements a_2<MeditationListScreen.Presenter> {
    private final a_2<Context> contextProvider;
    private final a_2<MeditationRepository2> meditationsProvider;
    private final a_2<LeafService> leafServiceProvider;

    public PresenterFactory(a_2<Context> contextProvider, a_2<MeditationRepository2> meditationsProvider, a_2<LeafService> leafServiceProvider) {
        this.contextProvider = contextProvider;
        this.meditationsProvider = meditationsProvider;
        this.leafServiceProvider = leafServiceProvider;
    }

    public static PresenterFactory create(a_2<Context> contextProvider, a_2<MeditationRepository2> meditationsProvider, a_2<LeafService> leafServiceProvider) {
        return new PresenterFactory(contextProvider, meditationsProvider, leafServiceProvider);
    }

    public static MeditationListScreen.Presenter provide(Context context, MeditationRepository2 meditations, LeafService leafService) {
        return new MeditationListScreen.Presenter(context, meditations, leafService);
    }

    @Override
    public MeditationListScreen.Presenter get() {
        // Each dependency is fetched from its provider at call time, not when the factory is
        // constructed.
        return provide(contextProvider.get(), meditationsProvider.get(), leafServiceProvider.get());
    }
}
