package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.sleep.model.SleepDataSource;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

/**
 * Supplies WellnessRepository from four inputs: the uid Observable, a DailyProgressLoader, a
 * WeeklyProgressLoader and a SleepDataSource.
 */
public final class RepositoryModule_WellnessRepositoryFactory
  implements Provider<WellnessRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  /**
   * Yields DailyProgressLoader values, which become the module's second argument.
   */
  private final Provider<DailyProgressLoader> homeActivityViewStateServiceProvider;

  /**
   * Yields WeeklyProgressLoader values, which become the module's third argument.
   */
  private final Provider<WeeklyProgressLoader> homeMeditationViewStateServiceProvider;

  /**
   * Yields SleepDataSource values, which become the module's last argument.
   */
  private final Provider<SleepDataSource> sleepModelLoaderProvider;

  public RepositoryModule_WellnessRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider, Provider<DailyProgressLoader> homeActivityViewStateServiceProvider, Provider<WeeklyProgressLoader> homeMeditationViewStateServiceProvider, Provider<SleepDataSource> sleepModelLoaderProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
    this.homeActivityViewStateServiceProvider = homeActivityViewStateServiceProvider;
    this.homeMeditationViewStateServiceProvider = homeMeditationViewStateServiceProvider;
    this.sleepModelLoaderProvider = sleepModelLoaderProvider;
  }

  public static RepositoryModule_WellnessRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider, Provider<DailyProgressLoader> homeActivityViewStateServiceProvider, Provider<WeeklyProgressLoader> homeMeditationViewStateServiceProvider, Provider<SleepDataSource> sleepModelLoaderProvider) {
    return new RepositoryModule_WellnessRepositoryFactory(module, uidObservableProvider, homeActivityViewStateServiceProvider, homeMeditationViewStateServiceProvider, sleepModelLoaderProvider);
  }

  public static WellnessRepository wellnessRepository(RepositoryModule instance, Observable<String> uidObservable, DailyProgressLoader homeActivityViewStateService, WeeklyProgressLoader homeMeditationViewStateService, SleepDataSource sleepModelLoader) {
    return Preconditions.checkNotNullFromProvides(instance.wellnessRepository(uidObservable, homeActivityViewStateService, homeMeditationViewStateService, sleepModelLoader));
  }

  @Override
  public WellnessRepository get() {
    // Providers are asked left to right: uid, daily, weekly, then sleep. A throw from one stops
    // the later ones from being asked, and no instance is cached between calls.
    return Preconditions.checkNotNullFromProvides(module.wellnessRepository(uidObservableProvider.get(), homeActivityViewStateServiceProvider.get(), homeMeditationViewStateServiceProvider.get(), sleepModelLoaderProvider.get()));
  }
}
