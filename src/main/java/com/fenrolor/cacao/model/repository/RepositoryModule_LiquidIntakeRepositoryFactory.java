/*
 * Builds a LiquidIntakeRepository from four inputs, all passed to
 * RepositoryModule.liquidIntakeRepository: an rx Observable<String> named uidObservable, a
 * LiquidIntakeGoogleFitRepository, a HydrationGoalRepository and a WellnessRepository. get()
 * resolves each input from its provider, and the static liquidIntakeRepository method performs the
 * null-checked module call. Both routes produce the same kind of result.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import com.fenrolor.cacao.google.fit.hydration.LiquidIntakeGoogleFitRepository;

import javax.inject.Provider;

public final class RepositoryModule_LiquidIntakeRepositoryFactory implements Provider {
  private final RepositoryModule module;

  /**
   * Holds the provider of the uid stream. Only the Observable itself is passed on; this class
   * never subscribes to it or reads an emitted value.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  private final Provider<LiquidIntakeGoogleFitRepository> liquidIntakeGoogleFitRepositoryProvider;

  private final Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider;

  private final Provider<WellnessRepository> wellnessRepositoryProvider;

  public RepositoryModule_LiquidIntakeRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider,
      Provider<LiquidIntakeGoogleFitRepository> liquidIntakeGoogleFitRepositoryProvider,
      Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
    this.liquidIntakeGoogleFitRepositoryProvider = liquidIntakeGoogleFitRepositoryProvider;
    this.hydrationGoalRepositoryProvider = hydrationGoalRepositoryProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  @Override
  public LiquidIntakeRepository get() {
    // The four providers are read in parameter order, uid stream first and WellnessRepository
    // last. A failure in an earlier one leaves the later ones untouched, and each get() makes a
    // fresh module call.
    return liquidIntakeRepository(module, uidObservableProvider.get(), liquidIntakeGoogleFitRepositoryProvider.get(), hydrationGoalRepositoryProvider.get(), wellnessRepositoryProvider.get());
  }

  public static RepositoryModule_LiquidIntakeRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider,
      Provider<LiquidIntakeGoogleFitRepository> liquidIntakeGoogleFitRepositoryProvider,
      Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider,
      Provider<WellnessRepository> wellnessRepositoryProvider) {
    return new RepositoryModule_LiquidIntakeRepositoryFactory(module, uidObservableProvider, liquidIntakeGoogleFitRepositoryProvider, hydrationGoalRepositoryProvider, wellnessRepositoryProvider);
  }

  public static LiquidIntakeRepository liquidIntakeRepository(RepositoryModule instance,
      Observable<String> uidObservable,
      LiquidIntakeGoogleFitRepository liquidIntakeGoogleFitRepository,
      HydrationGoalRepository hydrationGoalRepository, WellnessRepository wellnessRepository) {
    // Argument order must match the module method's parameters, but with four distinct types a
    // mismatch is a compile error. A null return becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.liquidIntakeRepository(uidObservable, liquidIntakeGoogleFitRepository, hydrationGoalRepository, wellnessRepository));
  }
}
