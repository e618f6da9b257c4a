/*
 * Resolves a UserRepositoryFactory through factoryProvider at each get(), passes it to
 * RepositoryModule.userRepository and returns the built UserRepository. The result is checked for
 * null, and nothing is cached between calls.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserRepositoryFactory
  implements Provider<UserRepository> {
  private final RepositoryModule module;

  private final Provider<UserRepositoryFactory> factoryProvider;

  public RepositoryModule_UserRepositoryFactory(RepositoryModule module, Provider<UserRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserRepositoryFactory create(RepositoryModule module, Provider<UserRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserRepositoryFactory(module, factoryProvider);
  }

  /**
   * Makes the same module call and null check, with the arguments given directly.
   */
  public static UserRepository userRepository(RepositoryModule instance, UserRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userRepository(factory));
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userRepository(factoryProvider.get()));
  }
}
