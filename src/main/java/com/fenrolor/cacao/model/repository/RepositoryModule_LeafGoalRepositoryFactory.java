/*
 * Turns a LeafGoalRepositoryFactory into a LeafGoalRepository via
 * RepositoryModule.leafGoalRepository. create takes the same arguments as the constructor and can
 * be used in its place.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafGoalRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafGoalRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafGoalRepositoryFactory(RepositoryModule module,
      Provider<LeafGoalRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafGoalRepository get() {
    // The provider is only consulted here, not at construction, so building this object never
    // triggers creation of the factory.
    return leafGoalRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafGoalRepositoryFactory create(RepositoryModule module,
      Provider<LeafGoalRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafGoalRepositoryFactory(module, factoryProvider);
  }

  public static LeafGoalRepository leafGoalRepository(RepositoryModule instance,
      LeafGoalRepositoryFactory factory) {
    // Returns the module's result unchanged unless it is null, which raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.leafGoalRepository(factory));
  }
}
