/*
 * Builds a LeafFwVersionManager by pulling a LeafRepository, a LeafFwSettingsRepository, a
 * LeafFwVersionRepository and a LeafFwVersionManagerFactory from their providers and handing them
 * to RepositoryModule.leafDataLayerService. The instance get path and the static
 * leafDataLayerService path end in the same module call. The static path takes values that are
 * already resolved instead of providers.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafDataLayerServiceFactory implements Provider {
  /**
   * Receiver of the module call, set once in the constructor and never replaced.
   */
  private final RepositoryModule module;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  private final Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider;

  private final Provider<LeafFwVersionManagerFactory> factoryProvider;

  public RepositoryModule_LeafDataLayerServiceFactory(RepositoryModule module,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider,
      Provider<LeafFwVersionManagerFactory> factoryProvider) {
    this.module = module;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
    this.leafFwVersionRepositoryProvider = leafFwVersionRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafFwVersionManager get() {
    // Each call asks all four providers again, left to right as Java evaluates arguments. If one
    // throws, the later providers are not queried and no manager is built.
    return leafDataLayerService(module, leafRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get(), leafFwVersionRepositoryProvider.get(), factoryProvider.get());
  }

  public static RepositoryModule_LeafDataLayerServiceFactory create(RepositoryModule module,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider,
      Provider<LeafFwVersionManagerFactory> factoryProvider) {
    return new RepositoryModule_LeafDataLayerServiceFactory(module, leafRepositoryProvider, leafFwSettingsRepositoryProvider, leafFwVersionRepositoryProvider, factoryProvider);
  }

  public static LeafFwVersionManager leafDataLayerService(RepositoryModule instance,
      LeafRepository leafRepository, LeafFwSettingsRepository leafFwSettingsRepository,
      LeafFwVersionRepository leafFwVersionRepository, LeafFwVersionManagerFactory factory) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never get a null manager from here.
    return Preconditions.checkNotNullFromProvides(instance.leafDataLayerService(leafRepository, leafFwSettingsRepository, leafFwVersionRepository, factory));
  }
}
