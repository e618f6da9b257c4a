/*
 * Adapts RepositoryModule.userSegmentRepository to Provider<UserSegmentRepository>, obtaining a
 * UserSegmentRepositoryFactory from factoryProvider inside get() rather than at construction. The
 * module's result goes through a non-null check that throws NullPointerException on null.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserSegmentRepositoryFactory
  implements Provider<UserSegmentRepository> {
  private final RepositoryModule module;

  private final Provider<UserSegmentRepositoryFactory> factoryProvider;

  public RepositoryModule_UserSegmentRepositoryFactory(RepositoryModule module, Provider<UserSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserSegmentRepositoryFactory create(RepositoryModule module, Provider<UserSegmentRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserSegmentRepositoryFactory(module, factoryProvider);
  }

  /**
   * Static entry point that applies the same null check to caller-supplied arguments.
   */
  public static UserSegmentRepository userSegmentRepository(RepositoryModule instance, UserSegmentRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userSegmentRepository(factory));
  }

  @Override
  public UserSegmentRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userSegmentRepository(factoryProvider.get()));
  }
}
