/*
 * Supplies a MeditationRepository2 from the app.meditation package by handing a
 * MeditationRepositoryFactory to RepositoryModule.meditationService. The method is named
 * meditationService, but what it returns is MeditationRepository2.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import app.meditation.MeditationRepository2;
import app.meditation.MeditationRepositoryFactory;

import javax.inject.Provider;

public final class RepositoryModule_MeditationServiceFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<MeditationRepositoryFactory> factoryProvider;

  public RepositoryModule_MeditationServiceFactory(RepositoryModule module,
      Provider<MeditationRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MeditationRepository2 get() {
    // Each get() does a fresh provider lookup and module call; no instance is retained.
    return meditationService(module, factoryProvider.get());
  }

  public static RepositoryModule_MeditationServiceFactory create(RepositoryModule module,
      Provider<MeditationRepositoryFactory> factoryProvider) {
    return new RepositoryModule_MeditationServiceFactory(module, factoryProvider);
  }

  public static MeditationRepository2 meditationService(RepositoryModule instance,
      MeditationRepositoryFactory factory) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.meditationService(factory));
  }
}
