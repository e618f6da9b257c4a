/*
 * Turns a SleepSegmentRepositoryFactory into a SleepSegmentRepository through
 * RepositoryModule.sleepSegmentRepository. The factory is fetched from factoryProvider only when
 * get() runs, and the module's return value is checked for null before it reaches the caller.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SleepSegmentRepositoryFactory
  implements Provider<SleepSegmentRepository> {
  private final RepositoryModule module;

  /**
   * Held as a Provider rather than as a factory instance, so resolution waits until get() is
   * called.
   */
  private final Provider<SleepSegmentRepositoryFactory> factoryProvider;

  public RepositoryModule_SleepSegmentRepositoryFactory(RepositoryModule module, Provider<SleepSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_SleepSegmentRepositoryFactory create(RepositoryModule module, Provider<SleepSegmentRepositoryFactory> factoryProvider) {
    return new RepositoryModule_SleepSegmentRepositoryFactory(module, factoryProvider);
  }

  /**
   * Static counterpart of get() for code that supplies the module and factory itself.
   */
  public static SleepSegmentRepository sleepSegmentRepository(RepositoryModule instance, SleepSegmentRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.sleepSegmentRepository(factory));
  }

  @Override
  public SleepSegmentRepository get() {
    return Preconditions.checkNotNullFromProvides(module.sleepSegmentRepository(factoryProvider.get()));
  }
}
