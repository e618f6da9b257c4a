package com.fenrolor.cacao.settings.goals;

import app.meditation.MeditationRepository2;

/**
 * Returns a new MeditationPresenterProvider on each get(). storeProvider is passed on unresolved,
 * so the store is fetched only when a presenter is created.
 */
public final class MeditationPresenterProviderFactory implements we.a_2 {
  private final we.a_2<MeditationRepository2> storeProvider;

  public MeditationPresenterProviderFactory(we.a_2<MeditationRepository2> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public MeditationPresenterProvider get() {
    return provide(storeProvider);
  }

  public static MeditationPresenterProviderFactory create(
      we.a_2<MeditationRepository2> storeProvider) {
    return new MeditationPresenterProviderFactory(storeProvider);
  }

  public static MeditationPresenterProvider provide(we.a_2<MeditationRepository2> storeProvider) {
    return new MeditationPresenterProvider(storeProvider);
  }
}
