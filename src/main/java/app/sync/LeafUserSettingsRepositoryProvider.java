/*
 * Supplies the user-settings repository for dependency injection. Each get() fetches a factory
 * from its provider and lets the module build the repository. A null return from the module fails
 * with a NullPointerException via checkNotNullFromProvides, and the static provide method performs
 * the same step for callers that already hold a factory.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafUserSettingsRepositoryProvider implements Provider<LeafUserSettingsRepository> {
  private final RepositoryModule2 module;

  private final Provider<LeafUserSettingsRepositoryFactory> factoryProvider;

  public LeafUserSettingsRepositoryProvider(RepositoryModule2 module,
      Provider<LeafUserSettingsRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static LeafUserSettingsRepositoryProvider create(RepositoryModule2 module,
      Provider<LeafUserSettingsRepositoryFactory> factoryProvider) {
    return new LeafUserSettingsRepositoryProvider(module, factoryProvider);
  }

  public static LeafUserSettingsRepository provide(RepositoryModule2 module,
      LeafUserSettingsRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(
        module.provideLeafUserSettingsRepository(factory));
  }

  @Override
  public LeafUserSettingsRepository get() {
    return provide(module, factoryProvider.get());
  }
}
