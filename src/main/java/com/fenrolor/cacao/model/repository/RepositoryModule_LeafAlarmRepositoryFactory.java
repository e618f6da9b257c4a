/*
 * Builds a LeafAlarmRepository by passing a LeafAlarmRepositoryFactory taken from factoryProvider
 * to RepositoryModule.leafAlarmRepository, and rejects a null result.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafAlarmRepositoryFactory implements Provider<LeafAlarmRepository> {
  private final RepositoryModule module;

  private final Provider<LeafAlarmRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafAlarmRepositoryFactory(RepositoryModule module,
      Provider<LeafAlarmRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafAlarmRepository get() {
    // A factory is requested and the module is called again on every call, and no repository is
    // stored.
    return leafAlarmRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafAlarmRepositoryFactory create(RepositoryModule module,
      Provider<LeafAlarmRepositoryFactory> factoryProvider) {
    // Stores its arguments without checks, so problems with them appear only on get().
    return new RepositoryModule_LeafAlarmRepositoryFactory(module, factoryProvider);
  }

  public static LeafAlarmRepository leafAlarmRepository(RepositoryModule instance,
      LeafAlarmRepositoryFactory factory) {
    // If the module returns null, checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(instance.leafAlarmRepository(factory));
  }
}
