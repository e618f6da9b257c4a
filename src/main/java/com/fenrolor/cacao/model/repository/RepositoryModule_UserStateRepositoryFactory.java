/*
 * Supplies a UserStateRepository by feeding a UserStateRepositoryFactory, fetched from
 * factoryProvider on each get(), into RepositoryModule.userStateRepository. A null result is
 * rejected with NullPointerException instead of being injected.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserStateRepositoryFactory
  implements Provider<UserStateRepository> {
  private final RepositoryModule module;

  private final Provider<UserStateRepositoryFactory> factoryProvider;

  public RepositoryModule_UserStateRepositoryFactory(RepositoryModule module, Provider<UserStateRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserStateRepositoryFactory create(RepositoryModule module, Provider<UserStateRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserStateRepositoryFactory(module, factoryProvider);
  }

  /**
   * For callers that already hold the module and factory.
   */
  public static UserStateRepository userStateRepository(RepositoryModule instance, UserStateRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userStateRepository(factory));
  }

  @Override
  public UserStateRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userStateRepository(factoryProvider.get()));
  }
}
