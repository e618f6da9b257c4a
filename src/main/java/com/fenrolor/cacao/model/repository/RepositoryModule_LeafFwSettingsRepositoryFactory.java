/*
 * Supplies a LeafFwSettingsRepository by passing the LeafFwSettingsRepositoryFactory taken from
 * factoryProvider to RepositoryModule.leafFwSettingsRepository. get() and the static method share
 * that single path.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafFwSettingsRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafFwSettingsRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafFwSettingsRepositoryFactory(RepositoryModule module,
      Provider<LeafFwSettingsRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafFwSettingsRepository get() {
    // The factory is fetched afresh on each get() and this class keeps no result, so whether the
    // same repository comes back depends on the provider and the module.
    return leafFwSettingsRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafFwSettingsRepositoryFactory create(RepositoryModule module,
      Provider<LeafFwSettingsRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafFwSettingsRepositoryFactory(module, factoryProvider);
  }

  public static LeafFwSettingsRepository leafFwSettingsRepository(RepositoryModule instance,
      LeafFwSettingsRepositoryFactory factory) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.leafFwSettingsRepository(factory));
  }
}
