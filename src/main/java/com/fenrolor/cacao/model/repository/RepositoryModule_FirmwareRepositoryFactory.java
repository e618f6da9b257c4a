/*
 * Provides a FirmwareRepository by calling RepositoryModule.firmwareRepository, which takes no
 * arguments, on each request.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.FirmwareRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_FirmwareRepositoryFactory implements Provider<FirmwareRepository> {
  private final RepositoryModule module;

  public RepositoryModule_FirmwareRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FirmwareRepository get() {
    // Goes through the static helper on every call, and no result is remembered.
    return firmwareRepository(module);
  }

  public static RepositoryModule_FirmwareRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_FirmwareRepositoryFactory(module);
  }

  public static FirmwareRepository firmwareRepository(RepositoryModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNull(instance.firmwareRepository());
  }
}
