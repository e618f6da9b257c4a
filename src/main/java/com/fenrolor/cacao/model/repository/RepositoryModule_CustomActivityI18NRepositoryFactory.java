/*
 * Creates a CustomActivityI18NRepository by giving RepositoryModule.customActivityI18NRepository a
 * CustomActivityI18NRepositoryFactory taken from factoryProvider; the static helper does the work
 * and get() only gathers its input.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_CustomActivityI18NRepositoryFactory implements Provider<CustomActivityI18NRepository> {
  private final RepositoryModule module;

  private final Provider<CustomActivityI18NRepositoryFactory> factoryProvider;

  public RepositoryModule_CustomActivityI18NRepositoryFactory(RepositoryModule module,
      Provider<CustomActivityI18NRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CustomActivityI18NRepository get() {
    // A factory is requested from factoryProvider on every call, and no repository is remembered.
    return customActivityI18NRepository(module, factoryProvider.get());
  }

  /**
   * Only stores its arguments, so a null module is not noticed until get().
   */
  public static RepositoryModule_CustomActivityI18NRepositoryFactory create(RepositoryModule module,
      Provider<CustomActivityI18NRepositoryFactory> factoryProvider) {
    return new RepositoryModule_CustomActivityI18NRepositoryFactory(module, factoryProvider);
  }

  public static CustomActivityI18NRepository customActivityI18NRepository(RepositoryModule instance,
      CustomActivityI18NRepositoryFactory factory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.customActivityI18NRepository(factory));
  }
}
