/*
 * Dependency-injection factory that obtains PeriodRepository from the module's
 * providePeriodRepository. On each get() it passes in a factory freshly taken from its provider.
 * The moduleProvider field is the module itself, not a Provider.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.PeriodRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeriodRepositoryProvider implements Provider<PeriodRepository> {
  private final RepositoryModule2 moduleProvider;

  private final Provider<PeriodRepositoryFactory> factoryProvider;

  public PeriodRepositoryProvider(RepositoryModule2 moduleProvider,
      Provider<PeriodRepositoryFactory> factoryProvider) {
    this.moduleProvider = moduleProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PeriodRepository get() {
    return providePeriodRepository(moduleProvider, factoryProvider.get());
  }

  public static PeriodRepositoryProvider create(RepositoryModule2 moduleProvider,
      Provider<PeriodRepositoryFactory> factoryProvider) {
    return new PeriodRepositoryProvider(moduleProvider, factoryProvider);
  }

  public static PeriodRepository providePeriodRepository(RepositoryModule2 instance,
      PeriodRepositoryFactory factory) {
    // A null from the module is rejected here with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePeriodRepository(factory));
  }
}
