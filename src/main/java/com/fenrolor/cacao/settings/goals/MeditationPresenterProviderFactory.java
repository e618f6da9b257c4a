/*
 * Provider of MeditationPresenterProvider instances that wrap the repository provider it was
 * given. Neither get nor provide calls that provider, so no repository is obtained until a
 * presenter is created. Each get returns a new wrapper around the same provider.
 */
package com.fenrolor.cacao.settings.goals;

import app.meditation.MeditationRepository2;

public final class MeditationPresenterProviderFactory implements javax.inject.Provider {
  private final javax.inject.Provider<MeditationRepository2> storeProvider;

  public MeditationPresenterProviderFactory(javax.inject.Provider<MeditationRepository2> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public MeditationPresenterProvider get() {
    return provide(storeProvider);
  }

  public static MeditationPresenterProviderFactory create(
      javax.inject.Provider<MeditationRepository2> storeProvider) {
    return new MeditationPresenterProviderFactory(storeProvider);
  }

  public static MeditationPresenterProvider provide(javax.inject.Provider<MeditationRepository2> storeProvider) {
    return new MeditationPresenterProvider(storeProvider);
  }
}
