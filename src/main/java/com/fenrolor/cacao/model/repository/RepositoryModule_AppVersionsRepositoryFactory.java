/*
 * Provides the AppVersionRepository by passing each request to
 * RepositoryModule.appVersionsRepository, which needs no inputs.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.AppVersionRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_AppVersionsRepositoryFactory implements Provider<AppVersionRepository> {
  private final RepositoryModule module;

  public RepositoryModule_AppVersionsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AppVersionRepository get() {
    // Runs the static helper on every call, and no repository is kept between calls.
    return appVersionsRepository(module);
  }

  public static AppVersionRepository appVersionsRepository(RepositoryModule instance) {
    // A null from the module raises NullPointerException here rather than reaching the injection
    // site.
    return Preconditions.checkNotNull(instance.appVersionsRepository());
  }

  public static RepositoryModule_AppVersionsRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_AppVersionsRepositoryFactory(module);
  }
}
