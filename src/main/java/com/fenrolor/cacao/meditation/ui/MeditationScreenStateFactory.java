/*
 * Builds a new MeditationPresenter on every get() call from a StateStore, an Android Context and a
 * MeditationRepository2, each fetched from its own provider at that moment. The static newInstance
 * does the construction with instances already in hand, and get() feeds it the three provider
 * results in constructor order.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;

import app.meditation.MeditationRepository2;
import app.state.StateStore;

public final class MeditationScreenStateFactory implements javax.inject.Provider {
  private final javax.inject.Provider<StateStore> dataProvider;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<MeditationRepository2> settingsProvider;

  public MeditationScreenStateFactory(javax.inject.Provider<StateStore> dataProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MeditationRepository2> settingsProvider) {
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MeditationScreenStateFactory create(javax.inject.Provider<StateStore> dataProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MeditationRepository2> settingsProvider) {
    return new MeditationScreenStateFactory(dataProvider, contextProvider, settingsProvider);
  }

  public static MeditationScreen.MeditationPresenter newInstance(StateStore data, Context context, MeditationRepository2 settings) {
    return new MeditationScreen.MeditationPresenter(data, context, settings);
  }

  @Override
  public MeditationScreen.MeditationPresenter get() {
    // Providers are queried in the order store, context, repository; if one throws, construction
    // stops before any presenter exists.
    return newInstance(dataProvider.get(), contextProvider.get(), settingsProvider.get());
  }
}
