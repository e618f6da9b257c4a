/*
 * Provides a UserCustomActivityRepository built from two inputs: a CustomActivityRepository and a
 * UserCustomActivityRepositoryFactory, each drawn from its own provider when get() runs. Both are
 * passed to RepositoryModule.userCustomActivityRepository in that argument order. The result must
 * be non-null, or NullPointerException is thrown.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserCustomActivityRepositoryFactory
  implements Provider<UserCustomActivityRepository> {
  private final RepositoryModule module;

  /**
   * Resolved only inside get() and never stored between calls.
   */
  private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<UserCustomActivityRepositoryFactory> factoryProvider;

  public RepositoryModule_UserCustomActivityRepositoryFactory(RepositoryModule module, Provider<CustomActivityRepository> customActivityRepositoryProvider, Provider<UserCustomActivityRepositoryFactory> factoryProvider) {
    this.module = module;
    this.customActivityRepositoryProvider = customActivityRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserCustomActivityRepositoryFactory create(RepositoryModule module, Provider<CustomActivityRepository> customActivityRepositoryProvider, Provider<UserCustomActivityRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserCustomActivityRepositoryFactory(module, customActivityRepositoryProvider, factoryProvider);
  }

  /**
   * Static form that takes the two dependencies directly instead of resolving them through
   * providers.
   */
  public static UserCustomActivityRepository userCustomActivityRepository(RepositoryModule instance, CustomActivityRepository customActivityRepository, UserCustomActivityRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userCustomActivityRepository(customActivityRepository, factory));
  }

  /**
   * Java evaluates arguments left to right, so customActivityRepositoryProvider.get() runs before
   * factoryProvider.get(). If either throws, the module method is never called.
   */
  @Override
  public UserCustomActivityRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userCustomActivityRepository(customActivityRepositoryProvider.get(), factoryProvider.get()));
  }
}
