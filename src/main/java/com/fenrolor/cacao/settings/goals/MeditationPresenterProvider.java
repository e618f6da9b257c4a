/*
 * Creates a MeditationPresenter for a given Context, pulling a MeditationRepository2 from the held
 * provider at creation time, so each presenter gets whatever the provider returns then.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import app.meditation.MeditationRepository2;

public final class MeditationPresenterProvider {

  private final javax.inject.Provider<MeditationRepository2> storeProvider;

  public MeditationPresenterProvider(javax.inject.Provider<MeditationRepository2> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public MeditationGoalScreen.MeditationPresenter createPresenter(Context context) {
    return new MeditationGoalScreen.MeditationPresenter(context, storeProvider.get());
  }
}
