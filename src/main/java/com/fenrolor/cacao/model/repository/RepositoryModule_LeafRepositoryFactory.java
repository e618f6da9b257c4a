/*
 * Wraps RepositoryModule.leafRepository so a LeafRepository can be requested through a Provider.
 * The LeafRepositoryFactory it needs is pulled from factoryProvider on each request.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafRepositoryFactory(RepositoryModule module,
      Provider<LeafRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafRepository get() {
    return leafRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafRepositoryFactory create(RepositoryModule module,
      Provider<LeafRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafRepositoryFactory(module, factoryProvider);
  }

  /**
   * Static entry for callers that already hold a LeafRepositoryFactory and want the same
   * null-checked module call without going through a provider.
   */
  public static LeafRepository leafRepository(RepositoryModule instance,
      LeafRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.leafRepository(factory));
  }
}
