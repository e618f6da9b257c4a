package app.stress.di;

import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.StressRepositoryFactory;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Resolves the repository factory on every get(). The module supplies the scheduler that the
 * repository is built with.
 */
public final class StressServiceFactory implements a_2<StressRepository> {
  private final StressModule module;
  private final a_2<StressRepositoryFactory> factoryProvider;

  public StressServiceFactory(StressModule module,
      a_2<StressRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static StressServiceFactory create(StressModule module,
      a_2<StressRepositoryFactory> factoryProvider) {
    return new StressServiceFactory(module, factoryProvider);
  }

  /**
   * Usable without an instance, given a module and an already resolved factory.
   */
  public static StressRepository stressService(StressModule module,
      StressRepositoryFactory factory) {
    return Preconditions.d(module.stressService(factory));
  }

  @Override public StressRepository get() {
    return stressService(module, factoryProvider.get());
  }
}
