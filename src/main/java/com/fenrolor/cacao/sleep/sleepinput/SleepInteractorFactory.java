/*
 * Supplies SleepInteractor instances for injection through javax.inject.Provider. get() asks each
 * of the three providers for a dependency on every call and hands them to newInstance, so each
 * call builds a new interactor. create wraps providers into a factory, and newInstance builds an
 * interactor directly from ready dependencies.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;

import javax.inject.Provider;

public final class SleepInteractorFactory implements Provider<SleepInteractor> {
  private final Provider<SleepDataSource> sleepRepositoryProvider;

  private final Provider<SleepTimeRange> sleepRangeRepositoryProvider;

  private final Provider<SleepInputService> sleepInputServiceProvider;

  public SleepInteractorFactory(
      Provider<SleepDataSource> sleepRepositoryProvider,
      Provider<SleepTimeRange> sleepRangeRepositoryProvider,
      Provider<SleepInputService> sleepInputServiceProvider) {
    this.sleepRepositoryProvider = sleepRepositoryProvider;
    this.sleepRangeRepositoryProvider = sleepRangeRepositoryProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
  }

  @Override
  public SleepInteractor get() {
    return newInstance(
        sleepRepositoryProvider.get(),
        sleepRangeRepositoryProvider.get(),
        sleepInputServiceProvider.get());
  }

  public static SleepInteractorFactory create(
      Provider<SleepDataSource> sleepRepositoryProvider,
      Provider<SleepTimeRange> sleepRangeRepositoryProvider,
      Provider<SleepInputService> sleepInputServiceProvider) {
    return new SleepInteractorFactory(
        sleepRepositoryProvider, sleepRangeRepositoryProvider, sleepInputServiceProvider);
  }

  public static SleepInteractor newInstance(
      SleepDataSource sleepRepository,
      SleepTimeRange sleepRangeRepository,
      SleepInputService sleepInputService) {
    return new SleepInteractor(sleepRepository, sleepRangeRepository, sleepInputService);
  }
}
