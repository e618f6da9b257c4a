/*
 * Supplies a LeafRepository through RepositoryModule2.provideLeafRepository. Each get() resolves a
 * LeafRepositoryFactory from the injected provider and passes it to that method. The only state is
 * the two final references.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory;

import dagger.internal.Preconditions;

public final class LeafRepositoryFactoryImpl implements javax.inject.Provider {
  private final RepositoryModule2 component;

  private final javax.inject.Provider<LeafRepositoryFactory> repositoryFactoryProvider;

  public LeafRepositoryFactoryImpl(RepositoryModule2 component,
      javax.inject.Provider<LeafRepositoryFactory> repositoryFactoryProvider) {
    this.component = component;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static LeafRepositoryFactoryImpl create(RepositoryModule2 component,
      javax.inject.Provider<LeafRepositoryFactory> repositoryFactoryProvider) {
    return new LeafRepositoryFactoryImpl(component, repositoryFactoryProvider);
  }

  public static LeafRepository provideLeafRepository(RepositoryModule2 instance,
      LeafRepositoryFactory repositoryFactory) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLeafRepository(repositoryFactory));
  }

  @Override
  public LeafRepository get() {
    // No caching happens here; each call reaches the module again.
    return provideLeafRepository(component, repositoryFactoryProvider.get());
  }
}
