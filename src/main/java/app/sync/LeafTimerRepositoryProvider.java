/*
 * Supplies the timer repository for dependency injection. get() obtains a factory from the
 * injected provider and passes it to the module's provide method. checkNotNullFromProvides turns a
 * null result into a NullPointerException, and the static create and provide methods allow use
 * without an instance.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafTimerRepositoryProvider implements Provider<LeafTimerRepository> {
  private final RepositoryModule2 module;

  private final Provider<LeafTimerRepositoryFactory> factoryProvider;

  public LeafTimerRepositoryProvider(RepositoryModule2 module,
      Provider<LeafTimerRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static LeafTimerRepositoryProvider create(RepositoryModule2 module,
      Provider<LeafTimerRepositoryFactory> factoryProvider) {
    return new LeafTimerRepositoryProvider(module, factoryProvider);
  }

  public static LeafTimerRepository provide(RepositoryModule2 module,
      LeafTimerRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(
        module.provideLeafTimerRepository(factory));
  }

  @Override
  public LeafTimerRepository get() {
    return provide(module, factoryProvider.get());
  }
}
