/*
 * Supplies a LeafGoalRepository by passing a LeafGoalRepositoryFactory, fetched from its provider,
 * to the held RepositoryModule2's provideLeafGoalRepository. The two references are final and set
 * at construction; create is a static alias for the constructor.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.LeafGoalRepositoryFactory;

import dagger.internal.Preconditions;

public final class LeafGoalRepositoryFactoryImpl implements javax.inject.Provider {
  private final RepositoryModule2 component;

  private final javax.inject.Provider<LeafGoalRepositoryFactory> repositoryFactoryProvider;

  public LeafGoalRepositoryFactoryImpl(RepositoryModule2 component,
      javax.inject.Provider<LeafGoalRepositoryFactory> repositoryFactoryProvider) {
    this.component = component;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  public static LeafGoalRepositoryFactoryImpl create(RepositoryModule2 component,
      javax.inject.Provider<LeafGoalRepositoryFactory> repositoryFactoryProvider) {
    return new LeafGoalRepositoryFactoryImpl(component, repositoryFactoryProvider);
  }

  public static LeafGoalRepository provideLeafGoalRepository(RepositoryModule2 instance,
      LeafGoalRepositoryFactory repositoryFactory) {
    // A null result from the module is turned into a NullPointerException here rather than handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideLeafGoalRepository(repositoryFactory));
  }

  @Override
  public LeafGoalRepository get() {
    // Each call resolves the provider again before delegating to the static method.
    return provideLeafGoalRepository(component, repositoryFactoryProvider.get());
  }
}
