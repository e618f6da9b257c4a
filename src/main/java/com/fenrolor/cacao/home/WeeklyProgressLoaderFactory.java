package com.fenrolor.cacao.home;

import app.state.StateStore;

import app.meditation.MeditationRepository2;

import we.a_2;

/**
 * Every get() builds a new loader, and each one derives its own progressSource in its constructor.
 * The cache stays shared because it is static.
 */
public final class WeeklyProgressLoaderFactory implements a_2<WeeklyProgressLoader> {
    private final a_2<StateStore> stateStore;
    private final a_2<MeditationRepository2> meditationRepository2;

    public WeeklyProgressLoaderFactory(a_2<StateStore> stateStore, a_2<MeditationRepository2> meditationRepository2) {
        this.stateStore = stateStore;
        this.meditationRepository2 = meditationRepository2;
    }

    public static WeeklyProgressLoaderFactory create(a_2<StateStore> stateStore, a_2<MeditationRepository2> meditationRepository2) {
        return new WeeklyProgressLoaderFactory(stateStore, meditationRepository2);
    }

    public static WeeklyProgressLoader newLoader(StateStore stateStore, MeditationRepository2 meditationRepository2) {
        return new WeeklyProgressLoader(stateStore, meditationRepository2);
    }

    @Override
    public WeeklyProgressLoader get() {
        return newLoader(stateStore.get(), meditationRepository2.get());
    }
}
