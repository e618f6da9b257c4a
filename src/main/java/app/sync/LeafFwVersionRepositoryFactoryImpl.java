/*
 * Supplies a LeafFwVersionRepository on demand. get() asks the injected provider for a
 * LeafFwVersionRepositoryFactory and passes it, with the held RepositoryModule2, to that module's
 * provideLeafFwVersionRepository. The class holds only these two references, set once at
 * construction.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory;

import dagger.internal.Preconditions;

public final class LeafFwVersionRepositoryFactoryImpl implements javax.inject.Provider {
  private final RepositoryModule2 component;

  private final javax.inject.Provider<LeafFwVersionRepositoryFactory> repositoryFactoryProvider;

  public LeafFwVersionRepositoryFactoryImpl(RepositoryModule2 component,
      javax.inject.Provider<LeafFwVersionRepositoryFactory> repositoryFactoryProvider) {
    this.component = component;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static LeafFwVersionRepositoryFactoryImpl create(RepositoryModule2 component,
      javax.inject.Provider<LeafFwVersionRepositoryFactory> repositoryFactoryProvider) {
    return new LeafFwVersionRepositoryFactoryImpl(component, repositoryFactoryProvider);
  }

  public static LeafFwVersionRepository provideLeafFwVersionRepository(RepositoryModule2 instance,
      LeafFwVersionRepositoryFactory repositoryFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // method never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLeafFwVersionRepository(repositoryFactory));
  }

  @Override
  public LeafFwVersionRepository get() {
    // The factory is fetched from its provider on every call, so whether calls share one factory
    // depends on that provider's scoping.
    return provideLeafFwVersionRepository(component, repositoryFactoryProvider.get());
  }
}
