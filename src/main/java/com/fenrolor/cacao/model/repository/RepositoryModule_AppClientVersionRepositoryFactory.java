/*
 * Supplies an AppClientVersionRepository on request by handing a factory taken from
 * factoryProvider to RepositoryModule.appClientVersionRepository and refusing a null result.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_AppClientVersionRepositoryFactory implements Provider<AppClientVersionRepository> {
  private final RepositoryModule module;

  private final Provider<AppClientVersionRepositoryFactory> factoryProvider;

  public RepositoryModule_AppClientVersionRepositoryFactory(RepositoryModule module, Provider<AppClientVersionRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AppClientVersionRepository get() {
    // Asks factoryProvider for a factory on every call and builds through the static helper, so
    // this class caches nothing and each get() reaches the module again.
    return appClientVersionRepository(module, factoryProvider.get());
  }

  public static AppClientVersionRepository appClientVersionRepository(RepositoryModule instance, AppClientVersionRepositoryFactory factory) {
    // If the module method returns null, checkNotNull throws NullPointerException, so a caller
    // never receives null from here.
    return Preconditions.checkNotNull(instance.appClientVersionRepository(factory));
  }

  public static RepositoryModule_AppClientVersionRepositoryFactory create(RepositoryModule module, Provider<AppClientVersionRepositoryFactory> factoryProvider) {
    return new RepositoryModule_AppClientVersionRepositoryFactory(module, factoryProvider);
  }
}
