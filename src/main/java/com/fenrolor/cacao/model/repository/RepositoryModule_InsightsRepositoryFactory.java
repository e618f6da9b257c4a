/*
 * Provides an InsightRepository by calling RepositoryModule.insightsRepository, which takes no
 * inputs, each time a repository is requested.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.InsightRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_InsightsRepositoryFactory implements Provider<InsightRepository> {
  private final RepositoryModule module;

  public RepositoryModule_InsightsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public InsightRepository get() {
    // Delegates to the static helper on every call, and no instance is retained.
    return insightsRepository(module);
  }

  public static RepositoryModule_InsightsRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_InsightsRepositoryFactory(module);
  }

  public static InsightRepository insightsRepository(RepositoryModule instance) {
    // NullPointerException is thrown when the module returns null.
    return Preconditions.checkNotNull(instance.insightsRepository());
  }
}
