/*
 * Supplies a LeafActivityAlertLevelMappingRepository by taking a
 * LeafActivityAlertLevelMappingRepositoryFactory from factoryProvider and handing it to the
 * matching RepositoryModule method. The static helper can be called directly with a ready factory,
 * which skips the provider.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory implements Provider<LeafActivityAlertLevelMappingRepository> {
  private final RepositoryModule module;

  /**
   * Asked for a factory on each get(), so the repository is always built from whatever factory the
   * provider returns at that moment.
   */
  private final Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory(RepositoryModule module,
      Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafActivityAlertLevelMappingRepository get() {
    // No caching here, so two get() calls run the module method twice.
    return leafActivityAlertLevelMappingRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory create(
      RepositoryModule module,
      Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider) {
    // Only stores the arguments; a null module fails once get() runs.
    return new RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory(module, factoryProvider);
  }

  public static LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository(
      RepositoryModule instance, LeafActivityAlertLevelMappingRepositoryFactory factory) {
    // checkNotNull throws NullPointerException on a null module result.
    return Preconditions.checkNotNull(instance.leafActivityAlertLevelMappingRepository(factory));
  }
}
