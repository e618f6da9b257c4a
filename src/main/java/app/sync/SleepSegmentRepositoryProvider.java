/*
 * Dependency-injection factory that obtains SleepSegmentRepository from the module's
 * provideSleepSegmentRepository. On each get() it passes in a factory freshly taken from its
 * provider. The moduleProvider field holds the module instance, not a Provider.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepSegmentRepositoryProvider implements Provider<SleepSegmentRepository> {
  private final RepositoryModule2 moduleProvider;

  private final Provider<SleepSegmentRepositoryFactory> factoryProvider;

  public SleepSegmentRepositoryProvider(RepositoryModule2 moduleProvider,
      Provider<SleepSegmentRepositoryFactory> factoryProvider) {
    this.moduleProvider = moduleProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SleepSegmentRepository get() {
    return provideSleepSegmentRepository(moduleProvider, factoryProvider.get());
  }

  public static SleepSegmentRepositoryProvider create(RepositoryModule2 moduleProvider,
      Provider<SleepSegmentRepositoryFactory> factoryProvider) {
    return new SleepSegmentRepositoryProvider(moduleProvider, factoryProvider);
  }

  public static SleepSegmentRepository provideSleepSegmentRepository(RepositoryModule2 instance,
      SleepSegmentRepositoryFactory factory) {
    // checkNotNullFromProvides turns a null result from the module into an exception at injection
    // time.
    return Preconditions.checkNotNullFromProvides(instance.provideSleepSegmentRepository(factory));
  }
}
