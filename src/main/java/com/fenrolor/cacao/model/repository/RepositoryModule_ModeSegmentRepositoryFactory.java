/*
 * Provides a ModeSegmentRepository by passing the ModeSegmentRepositoryFactory from
 * factoryProvider to RepositoryModule.modeSegmentRepository. It can be reached through get() or
 * through the static modeSegmentRepository method, for callers already holding a resolved factory.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ModeSegmentRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<ModeSegmentRepositoryFactory> factoryProvider;

  public RepositoryModule_ModeSegmentRepositoryFactory(RepositoryModule module,
      Provider<ModeSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ModeSegmentRepository get() {
    // The provider is consulted only here, so constructing this object builds nothing and each
    // get() repeats the module call.
    return modeSegmentRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_ModeSegmentRepositoryFactory create(RepositoryModule module,
      Provider<ModeSegmentRepositoryFactory> factoryProvider) {
    return new RepositoryModule_ModeSegmentRepositoryFactory(module, factoryProvider);
  }

  public static ModeSegmentRepository modeSegmentRepository(RepositoryModule instance,
      ModeSegmentRepositoryFactory factory) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.modeSegmentRepository(factory));
  }
}
