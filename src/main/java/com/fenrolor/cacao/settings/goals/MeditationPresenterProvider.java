package com.fenrolor.cacao.settings.goals;

import android.content.Context;

import app.meditation.MeditationRepository2;

/**
 * Creates meditation presenters. The store is fetched from storeProvider on each createPresenter
 * call, not once up front.
 */
public final class MeditationPresenterProvider {

  private final we.a_2<MeditationRepository2> storeProvider;

  public MeditationPresenterProvider(we.a_2<MeditationRepository2> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public MeditationGoalScreen.MeditationPresenter createPresenter(Context context) {
    return new MeditationGoalScreen.MeditationPresenter(context, storeProvider.get());
  }
}
