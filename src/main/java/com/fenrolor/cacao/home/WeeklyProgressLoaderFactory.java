/*
 * Provides WeeklyProgressLoader objects, resolving StateStore and MeditationRepository2 from their
 * Providers on each get().
 */
package com.fenrolor.cacao.home;

import app.state.StateStore;

import app.meditation.MeditationRepository2;

import javax.inject.Provider;

public final class WeeklyProgressLoaderFactory implements Provider<WeeklyProgressLoader> {
    private final Provider<StateStore> stateStore;
    private final Provider<MeditationRepository2> meditationRepository2;

    public WeeklyProgressLoaderFactory(Provider<StateStore> stateStore, Provider<MeditationRepository2> meditationRepository2) {
        this.stateStore = stateStore;
        this.meditationRepository2 = meditationRepository2;
    }

    public static WeeklyProgressLoaderFactory create(Provider<StateStore> stateStore, Provider<MeditationRepository2> meditationRepository2) {
        return new WeeklyProgressLoaderFactory(stateStore, meditationRepository2);
    }

    /**
     * Static path that builds a loader from already resolved dependencies; get() delegates here.
     */
    public static WeeklyProgressLoader newLoader(StateStore stateStore, MeditationRepository2 meditationRepository2) {
        return new WeeklyProgressLoader(stateStore, meditationRepository2);
    }

    @Override
    public WeeklyProgressLoader get() {
        // Each call builds a new loader with its own user-to-repository stream, though all loaders
        // share the static weekly cache.
        return newLoader(stateStore.get(), meditationRepository2.get());
    }
}
