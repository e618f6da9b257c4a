/*
 * Hands out UserTimelineMessageRepository instances. get() takes a
 * UserTimelineMessageRepositoryFactory from factoryProvider, calls
 * RepositoryModule.userTimelineMessageRepository with it and returns the result once
 * checkNotNullFromProvides confirms it is non-null. create and the constructor only store their
 * arguments, so no dependency is touched until get() runs.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UserTimelineMessageRepositoryFactory
  implements Provider<UserTimelineMessageRepository> {
  private final RepositoryModule module;

  private final Provider<UserTimelineMessageRepositoryFactory> factoryProvider;

  public RepositoryModule_UserTimelineMessageRepositoryFactory(RepositoryModule module, Provider<UserTimelineMessageRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static RepositoryModule_UserTimelineMessageRepositoryFactory create(RepositoryModule module, Provider<UserTimelineMessageRepositoryFactory> factoryProvider) {
    return new RepositoryModule_UserTimelineMessageRepositoryFactory(module, factoryProvider);
  }

  /**
   * Static form; the null check on the module's result still applies.
   */
  public static UserTimelineMessageRepository userTimelineMessageRepository(RepositoryModule instance, UserTimelineMessageRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.userTimelineMessageRepository(factory));
  }

  @Override
  public UserTimelineMessageRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userTimelineMessageRepository(factoryProvider.get()));
  }
}
