/*
 * Supplies the mode-segment repository for dependency injection by passing a factory, fetched from
 * its provider on each get(), to the module. checkNotNullFromProvides makes a null module result
 * fail with a NullPointerException rather than reach callers.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.ModeSegmentRepository;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModeSegmentRepositoryProvider implements Provider<ModeSegmentRepository> {
  private final RepositoryModule2 module;

  private final Provider<ModeSegmentRepositoryFactory> factoryProvider;

  public ModeSegmentRepositoryProvider(RepositoryModule2 module,
      Provider<ModeSegmentRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ModeSegmentRepositoryProvider create(RepositoryModule2 module,
      Provider<ModeSegmentRepositoryFactory> factoryProvider) {
    return new ModeSegmentRepositoryProvider(module, factoryProvider);
  }

  public static ModeSegmentRepository provide(RepositoryModule2 module,
      ModeSegmentRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(
        module.provideModeSegmentRepository(factory));
  }

  @Override
  public ModeSegmentRepository get() {
    return provide(module, factoryProvider.get());
  }
}
