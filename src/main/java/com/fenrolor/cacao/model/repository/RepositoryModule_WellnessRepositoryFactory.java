/*
 * Assembles a WellnessRepository from four inputs: the uid Observable<String>, a
 * DailyProgressLoader, a WeeklyProgressLoader and a SleepDataSource. Each is held as a provider
 * and resolved only when get() runs. get() passes them to RepositoryModule.wellnessRepository in
 * that order and rejects a null result with NullPointerException. Nothing is cached, so each get()
 * resolves all four providers again.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.sleep.model.SleepDataSource;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_WellnessRepositoryFactory
  implements Provider<WellnessRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  private final Provider<DailyProgressLoader> dailyProgressLoaderProvider;

  private final Provider<WeeklyProgressLoader> weeklyProgressLoaderProvider;

  private final Provider<SleepDataSource> sleepDataSourceProvider;

  /**
   * Stores the providers unresolved. None of them is called during construction, so construction
   * does not depend on any of the four dependencies being buildable.
   */
  public RepositoryModule_WellnessRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider, Provider<DailyProgressLoader> dailyProgressLoaderProvider, Provider<WeeklyProgressLoader> weeklyProgressLoaderProvider, Provider<SleepDataSource> sleepDataSourceProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
    this.dailyProgressLoaderProvider = dailyProgressLoaderProvider;
    this.weeklyProgressLoaderProvider = weeklyProgressLoaderProvider;
    this.sleepDataSourceProvider = sleepDataSourceProvider;
  }

  public static RepositoryModule_WellnessRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider, Provider<DailyProgressLoader> dailyProgressLoaderProvider, Provider<WeeklyProgressLoader> weeklyProgressLoaderProvider, Provider<SleepDataSource> sleepDataSourceProvider) {
    return new RepositoryModule_WellnessRepositoryFactory(module, uidObservableProvider, dailyProgressLoaderProvider, weeklyProgressLoaderProvider, sleepDataSourceProvider);
  }

  /**
   * Static form taking already-resolved dependencies. Only the module's return value is checked,
   * not the four arguments.
   */
  public static WellnessRepository wellnessRepository(RepositoryModule instance, Observable<String> uidObservable, DailyProgressLoader dailyProgressLoader, WeeklyProgressLoader weeklyProgressLoader, SleepDataSource sleepDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.wellnessRepository(uidObservable, dailyProgressLoader, weeklyProgressLoader, sleepDataSource));
  }

  /**
   * Arguments are evaluated left to right, so the uid observable is fetched first and the sleep
   * data source last. An exception from any provider stops the chain before the module is called.
   */
  @Override
  public WellnessRepository get() {
    return Preconditions.checkNotNullFromProvides(module.wellnessRepository(uidObservableProvider.get(), dailyProgressLoaderProvider.get(), weeklyProgressLoaderProvider.get(), sleepDataSourceProvider.get()));
  }
}
