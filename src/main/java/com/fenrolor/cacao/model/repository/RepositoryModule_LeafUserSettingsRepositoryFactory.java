/*
 * Yields a LeafUserSettingsRepository by giving RepositoryModule.leafUserSettingsRepository the
 * LeafUserSettingsRepositoryFactory from factoryProvider. This repository type is the first
 * argument of the LeafService construction in RepositoryModule_LeafServiceFactory.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafUserSettingsRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafUserSettingsRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafUserSettingsRepositoryFactory(RepositoryModule module,
      Provider<LeafUserSettingsRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafUserSettingsRepository get() {
    // The provider is only read here, so creating this factory object does not itself build the
    // LeafUserSettingsRepositoryFactory.
    return leafUserSettingsRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafUserSettingsRepositoryFactory create(RepositoryModule module,
      Provider<LeafUserSettingsRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafUserSettingsRepositoryFactory(module, factoryProvider);
  }

  public static LeafUserSettingsRepository leafUserSettingsRepository(RepositoryModule instance,
      LeafUserSettingsRepositoryFactory factory) {
    // Null results are rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.leafUserSettingsRepository(factory));
  }
}
