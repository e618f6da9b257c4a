/*
 * Produces StepSegmentRepository values for injection. get() asks factoryProvider for a
 * StepSegmentRepositoryFactory, passes it to RepositoryModule.stepSegmentRepository and returns
 * the result after a non-null check.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_StepSegmentRepositoryFactory
  implements Provider<StepSegmentRepository> {
  private final RepositoryModule module;

  /**
   * Resolved on each get() and never stored, so a provider that returns different factories yields
   * repositories built from different factories.
   */
  private final Provider<StepSegmentRepositoryFactory> factoryProvider;

  public RepositoryModule_StepSegmentRepositoryFactory(RepositoryModule module, Provider<StepSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_StepSegmentRepositoryFactory create(RepositoryModule module, Provider<StepSegmentRepositoryFactory> factoryProvider) {
    return new RepositoryModule_StepSegmentRepositoryFactory(module, factoryProvider);
  }

  /**
   * Bypasses the providers, for use when both dependencies are already in hand.
   */
  public static StepSegmentRepository stepSegmentRepository(RepositoryModule instance, StepSegmentRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.stepSegmentRepository(factory));
  }

  @Override
  public StepSegmentRepository get() {
    return Preconditions.checkNotNullFromProvides(module.stepSegmentRepository(factoryProvider.get()));
  }
}
