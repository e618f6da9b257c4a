/*
 * Bridges RepositoryModule.userConfigRepository to the Provider interface. Construction only
 * stores the module and the factory provider. Every get() resolves a UserConfigRepositoryFactory,
 * calls the module with it and rejects a null result with NullPointerException.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserConfigRepositoryFactory
  implements Provider<UserConfigRepository> {
  private final RepositoryModule module;

  private final Provider<UserConfigRepositoryFactory> factoryProvider;

  public RepositoryModule_UserConfigRepositoryFactory(RepositoryModule module, Provider<UserConfigRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserConfigRepositoryFactory create(RepositoryModule module, Provider<UserConfigRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserConfigRepositoryFactory(module, factoryProvider);
  }

  /**
   * Performs the same build and null check as get(), with the factory passed in by the caller.
   */
  public static UserConfigRepository userConfigRepository(RepositoryModule instance, UserConfigRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userConfigRepository(factory));
  }

  @Override
  public UserConfigRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userConfigRepository(factoryProvider.get()));
  }
}
