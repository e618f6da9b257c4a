/*
 * Supplies a MovementSegmentRepository on demand. Each get() asks factoryProvider for a
 * MovementSegmentRepositoryFactory, passes it to RepositoryModule.movementSegmentRepository and
 * returns the result. Nothing is cached, so every get() repeats both calls.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MovementSegmentRepositoryFactory
  implements Provider<MovementSegmentRepository> {
  private final RepositoryModule module;

  private final Provider<MovementSegmentRepositoryFactory> factoryProvider;

  public RepositoryModule_MovementSegmentRepositoryFactory(RepositoryModule module, Provider<MovementSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_MovementSegmentRepositoryFactory create(RepositoryModule module, Provider<MovementSegmentRepositoryFactory> factoryProvider) {
    return new RepositoryModule_MovementSegmentRepositoryFactory(module, factoryProvider);
  }

  /**
   * This static path is for callers that already hold the module and factory. A null result from
   * the module throws NullPointerException instead of being returned.
   */
  public static MovementSegmentRepository movementSegmentRepository(RepositoryModule instance, MovementSegmentRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.movementSegmentRepository(factory));
  }

  /**
   * The dependency is resolved when get() is called, not when this object is constructed.
   */
  @Override
  public MovementSegmentRepository get() {
    return Preconditions.checkNotNullFromProvides(module.movementSegmentRepository(factoryProvider.get()));
  }
}
