/*
 * Supplies StressRepository by passing the StressRepositoryFactory from its provider to
 * StressModule.stressService on every request.
 */
package app.stress.di;

import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.StressRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StressServiceFactory implements Provider<StressRepository> {
  private final StressModule module;
  private final Provider<StressRepositoryFactory> factoryProvider;

  public StressServiceFactory(StressModule module,
      Provider<StressRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static StressServiceFactory create(StressModule module,
      Provider<StressRepositoryFactory> factoryProvider) {
    return new StressServiceFactory(module, factoryProvider);
  }

  public static StressRepository stressService(StressModule module,
      StressRepositoryFactory factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null repository.
    return Preconditions.checkNotNullFromProvides(module.stressService(factory));
  }

  @Override public StressRepository get() {
    // The factory provider is resolved again on each call.
    return stressService(module, factoryProvider.get());
  }
}
