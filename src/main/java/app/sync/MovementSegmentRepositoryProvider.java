/*
 * Dependency-injection factory that obtains MovementSegmentRepository from the module's
 * provideMovementSegmentRepository. On each get() it passes in a factory freshly taken from its
 * provider. The moduleProvider field holds the module instance itself, not a Provider.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovementSegmentRepositoryProvider implements Provider<MovementSegmentRepository> {
  private final RepositoryModule2 moduleProvider;

  private final Provider<MovementSegmentRepositoryFactory> factoryProvider;

  public MovementSegmentRepositoryProvider(RepositoryModule2 moduleProvider,
      Provider<MovementSegmentRepositoryFactory> factoryProvider) {
    this.moduleProvider = moduleProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MovementSegmentRepository get() {
    return provideMovementSegmentRepository(moduleProvider, factoryProvider.get());
  }

  public static MovementSegmentRepositoryProvider create(RepositoryModule2 moduleProvider,
      Provider<MovementSegmentRepositoryFactory> factoryProvider) {
    return new MovementSegmentRepositoryProvider(moduleProvider, factoryProvider);
  }

  public static MovementSegmentRepository provideMovementSegmentRepository(
      RepositoryModule2 instance, MovementSegmentRepositoryFactory factory) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMovementSegmentRepository(factory));
  }
}
