/*
 * Assembles a CustomActivityRepository from two inputs, a CustomActivityI18NRepository and a
 * CustomActivityRepositoryFactory, both taken from providers and passed to
 * RepositoryModule.customActivityRepository. The I18N provider has the same type that
 * RepositoryModule_CustomActivityI18NRepositoryFactory supplies, so building one repository can
 * mean building the other first.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_CustomActivityRepositoryFactory implements Provider<CustomActivityRepository> {
  private final RepositoryModule module;

  /**
   * Queried on each get(), so every CustomActivityRepository built is given whatever I18N
   * repository this provider returns at that time.
   */
  private final Provider<CustomActivityI18NRepository> customActivityI18NRepositoryProvider;

  private final Provider<CustomActivityRepositoryFactory> factoryProvider;

  public RepositoryModule_CustomActivityRepositoryFactory(RepositoryModule module,
      Provider<CustomActivityI18NRepository> customActivityI18NRepositoryProvider,
      Provider<CustomActivityRepositoryFactory> factoryProvider) {
    this.module = module;
    this.customActivityI18NRepositoryProvider = customActivityI18NRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CustomActivityRepository get() {
    // Java evaluates arguments left to right, so the I18N repository is obtained before the
    // factory; if the first provider throws, factoryProvider is never asked.
    return customActivityRepository(module, customActivityI18NRepositoryProvider.get(), factoryProvider.get());
  }

  public static RepositoryModule_CustomActivityRepositoryFactory create(RepositoryModule module,
      Provider<CustomActivityI18NRepository> customActivityI18NRepositoryProvider,
      Provider<CustomActivityRepositoryFactory> factoryProvider) {
    return new RepositoryModule_CustomActivityRepositoryFactory(module, customActivityI18NRepositoryProvider, factoryProvider);
  }

  public static CustomActivityRepository customActivityRepository(RepositoryModule instance,
      CustomActivityI18NRepository customActivityI18NRepository,
      CustomActivityRepositoryFactory factory) {
    // A null result from the module causes NullPointerException.
    return Preconditions.checkNotNull(instance.customActivityRepository(customActivityI18NRepository, factory));
  }
}
