package com.fenrolor.cacao.sleep.sleepinput;

import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;

import we.a_2;

/**
 * Each get() call reads all three dependencies from the held objects and builds a new
 * SleepInteractor. Nothing is cached between calls.
 */
public final class SleepInteractorFactory implements a_2<SleepInteractor> {
  private final a_2<SleepDataSource> sleepRepositoryProvider;

  private final a_2<SleepTimeRange> sleepRangeRepositoryProvider;

  private final a_2<SleepInputService> sleepInputServiceProvider;

  public SleepInteractorFactory(
      a_2<SleepDataSource> sleepRepositoryProvider,
      a_2<SleepTimeRange> sleepRangeRepositoryProvider,
      a_2<SleepInputService> sleepInputServiceProvider) {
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

  /**
   * Static creation path; it does the same as calling the constructor.
   */
  public static SleepInteractorFactory create(
      a_2<SleepDataSource> sleepRepositoryProvider,
      a_2<SleepTimeRange> sleepRangeRepositoryProvider,
      a_2<SleepInputService> sleepInputServiceProvider) {
    return new SleepInteractorFactory(
        sleepRepositoryProvider, sleepRangeRepositoryProvider, sleepInputServiceProvider);
  }

  /**
   * Builds an interactor directly from instances, for callers that already hold the dependencies.
   */
  public static SleepInteractor newInstance(
      SleepDataSource sleepRepository,
      SleepTimeRange sleepRangeRepository,
      SleepInputService sleepInputService) {
    return new SleepInteractor(sleepRepository, sleepRangeRepository, sleepInputService);
  }
}
