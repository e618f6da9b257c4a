/*
 * Creates a LeafTimerRepository through RepositoryModule.leafTimerRepository, using a
 * LeafTimerRepositoryFactory taken from its provider. The same repository type is one of the
 * twelve inputs of RepositoryModule_LeafServiceFactory.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafTimerRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafTimerRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafTimerRepositoryFactory(RepositoryModule module,
      Provider<LeafTimerRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafTimerRepository get() {
    // Nothing is memoised, so repeated get() calls call the module each time.
    return leafTimerRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafTimerRepositoryFactory create(RepositoryModule module,
      Provider<LeafTimerRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafTimerRepositoryFactory(module, factoryProvider);
  }

  public static LeafTimerRepository leafTimerRepository(RepositoryModule instance,
      LeafTimerRepositoryFactory factory) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.leafTimerRepository(factory));
  }
}
