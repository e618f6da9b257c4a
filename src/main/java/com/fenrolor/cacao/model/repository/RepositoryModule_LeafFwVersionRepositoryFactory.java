/*
 * Produces a LeafFwVersionRepository from a LeafFwVersionRepositoryFactory through
 * RepositoryModule.leafFwVersionRepository, where the construction happens. The instance only
 * stores the module and the provider for later get() calls.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafFwVersionRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafFwVersionRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafFwVersionRepositoryFactory(RepositoryModule module,
      Provider<LeafFwVersionRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafFwVersionRepository get() {
    // No result is stored between calls. Every get() reaches the module again with whatever
    // factoryProvider returns at that moment.
    return leafFwVersionRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafFwVersionRepositoryFactory create(RepositoryModule module,
      Provider<LeafFwVersionRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafFwVersionRepositoryFactory(module, factoryProvider);
  }

  public static LeafFwVersionRepository leafFwVersionRepository(RepositoryModule instance,
      LeafFwVersionRepositoryFactory factory) {
    // Returns the module's result unchanged, or throws a NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.leafFwVersionRepository(factory));
  }
}
