/*
 * Builds a PeriodRepository on demand. get() pulls a PeriodRepositoryFactory from its provider,
 * hands it to RepositoryModule.periodRepository and returns whatever the module builds. No
 * instance is kept, so each get() repeats the call.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_PeriodRepositoryFactory
  implements Provider<PeriodRepository> {
  private final RepositoryModule module;

  private final Provider<PeriodRepositoryFactory> factoryProvider;

  public RepositoryModule_PeriodRepositoryFactory(RepositoryModule module, Provider<PeriodRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_PeriodRepositoryFactory create(RepositoryModule module, Provider<PeriodRepositoryFactory> factoryProvider) {
    return new RepositoryModule_PeriodRepositoryFactory(module, factoryProvider);
  }

  /**
   * Applies the same null check as get(), but the caller supplies the dependencies instead of the
   * providers.
   */
  public static PeriodRepository periodRepository(RepositoryModule instance, PeriodRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.periodRepository(factory));
  }

  @Override
  public PeriodRepository get() {
    return Preconditions.checkNotNullFromProvides(module.periodRepository(factoryProvider.get()));
  }
}
