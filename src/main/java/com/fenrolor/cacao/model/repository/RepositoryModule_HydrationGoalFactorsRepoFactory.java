/*
 * Produces a HydrationRepository through RepositoryModule.hydrationGoalFactorsRepo, which needs no
 * inputs, and stops with an error if the module returns null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.HydrationRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_HydrationGoalFactorsRepoFactory implements Provider<HydrationRepository> {
  private final RepositoryModule module;

  public RepositoryModule_HydrationGoalFactorsRepoFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public HydrationRepository get() {
    // Each call runs the module method again, since this class holds no repository.
    return hydrationGoalFactorsRepo(module);
  }

  public static RepositoryModule_HydrationGoalFactorsRepoFactory create(RepositoryModule module) {
    return new RepositoryModule_HydrationGoalFactorsRepoFactory(module);
  }

  public static HydrationRepository hydrationGoalFactorsRepo(RepositoryModule instance) {
    // checkNotNull throws NullPointerException on a null return.
    return Preconditions.checkNotNull(instance.hydrationGoalFactorsRepo());
  }
}
