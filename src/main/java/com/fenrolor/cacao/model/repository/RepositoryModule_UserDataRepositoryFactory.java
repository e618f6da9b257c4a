/*
 * Supplies a UserDataRepository, whose type and factory come from the model.sync package. On every
 * get(), a UserDataRepositoryFactory from factoryProvider is passed to
 * RepositoryModule.userDataRepository. The returned repository is checked for null, so injection
 * fails with NullPointerException rather than handing out null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserDataRepositoryFactory
  implements Provider<UserDataRepository> {
  private final RepositoryModule module;

  private final Provider<UserDataRepositoryFactory> factoryProvider;

  public RepositoryModule_UserDataRepositoryFactory(RepositoryModule module, Provider<UserDataRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserDataRepositoryFactory create(RepositoryModule module, Provider<UserDataRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserDataRepositoryFactory(module, factoryProvider);
  }

  /**
   * Takes the factory as a plain argument, skipping the provider lookup.
   */
  public static UserDataRepository userDataRepository(RepositoryModule instance, UserDataRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userDataRepository(factory));
  }

  @Override
  public UserDataRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userDataRepository(factoryProvider.get()));
  }
}
