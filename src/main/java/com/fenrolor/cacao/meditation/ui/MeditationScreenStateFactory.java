package com.fenrolor.cacao.meditation.ui;

import android.content.Context;

import app.meditation.MeditationRepository2;
import app.state.StateStore;

/**
 * Despite the name, this produces a MeditationPresenter. Each get() creates a new one, and nothing
 * is cached here.
 */
public final class MeditationScreenStateFactory implements we.a_2 {
  private final we.a_2<StateStore> dataProvider;

  private final we.a_2<Context> contextProvider;

  private final we.a_2<MeditationRepository2> settingsProvider;

  public MeditationScreenStateFactory(we.a_2<StateStore> dataProvider, we.a_2<Context> contextProvider, we.a_2<MeditationRepository2> settingsProvider) {
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MeditationScreenStateFactory create(we.a_2<StateStore> dataProvider, we.a_2<Context> contextProvider, we.a_2<MeditationRepository2> settingsProvider) {
    return new MeditationScreenStateFactory(dataProvider, contextProvider, settingsProvider);
  }

  /**
   * Arguments are passed to the presenter constructor in this order: store, context, repository.
   */
  public static MeditationScreen.MeditationPresenter newInstance(StateStore data, Context context, MeditationRepository2 settings) {
    return new MeditationScreen.MeditationPresenter(data, context, settings);
  }

  @Override
  public MeditationScreen.MeditationPresenter get() {
    return newInstance(dataProvider.get(), contextProvider.get(), settingsProvider.get());
  }
}
