/*
 * Builds StressIndexCalculator instances from seven providers and resolves each provider only when
 * an instance is requested. create and the constructor only store the providers. newInstance takes
 * dependencies that are already resolved and passes them straight to the calculator constructor.
 * get links the two by resolving all seven providers and calling newInstance.
 */
package app.stress.di;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;

import app.daysummary.DailySummaryProvider;
import app.fertility.FertilityManager;
import app.meditation.MeditationRepository2;

import javax.inject.Provider;

public final class StressIndexCalculatorFactory implements Provider<StressIndexCalculator> {
  private final Provider<StressFactorsService> stressServiceProvider;
  private final Provider<DailySummaryProvider> activityLoaderProvider;
  private final Provider<SleepDataSource> sleepLoaderProvider;
  private final Provider<SleepTimeRange> averageSleepStartEndTimeProvider;
  private final Provider<MeditationRepository2> meditationServiceProvider;
  private final Provider<FertilityManager> fertilityServiceProvider;
  private final Provider<LeafGoalRepository> goalRepositoryProvider;

  /**
   * Stores the providers unresolved. A provider that fails does so only when get is called, not
   * here.
   */
  public StressIndexCalculatorFactory(Provider<StressFactorsService> stressServiceProvider,
      Provider<DailySummaryProvider> activityLoaderProvider,
      Provider<SleepDataSource> sleepLoaderProvider,
      Provider<SleepTimeRange> averageSleepStartEndTimeProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<FertilityManager> fertilityServiceProvider,
      Provider<LeafGoalRepository> goalRepositoryProvider) {
    this.stressServiceProvider = stressServiceProvider;
    this.activityLoaderProvider = activityLoaderProvider;
    this.sleepLoaderProvider = sleepLoaderProvider;
    this.averageSleepStartEndTimeProvider = averageSleepStartEndTimeProvider;
    this.meditationServiceProvider = meditationServiceProvider;
    this.fertilityServiceProvider = fertilityServiceProvider;
    this.goalRepositoryProvider = goalRepositoryProvider;
  }

  /**
   * Produces the same factory as the constructor with the same arguments.
   */
  public static StressIndexCalculatorFactory create(
      Provider<StressFactorsService> stressServiceProvider,
      Provider<DailySummaryProvider> activityLoaderProvider,
      Provider<SleepDataSource> sleepLoaderProvider,
      Provider<SleepTimeRange> averageSleepStartEndTimeProvider,
      Provider<MeditationRepository2> meditationServiceProvider,
      Provider<FertilityManager> fertilityServiceProvider,
      Provider<LeafGoalRepository> goalRepositoryProvider) {
    return new StressIndexCalculatorFactory(stressServiceProvider, activityLoaderProvider,
        sleepLoaderProvider, averageSleepStartEndTimeProvider, meditationServiceProvider,
        fertilityServiceProvider, goalRepositoryProvider);
  }

  /**
   * Parameters map one to one, in this order, onto the StressIndexCalculator constructor. The last
   * one is called repository here and goalRepository in the calculator.
   */
  public static StressIndexCalculator newInstance(StressFactorsService stressService,
      DailySummaryProvider activityLoader, SleepDataSource sleepLoader,
      SleepTimeRange averageSleepStartEndTime, MeditationRepository2 meditationService,
      FertilityManager fertilityService, LeafGoalRepository repository) {
    return new StressIndexCalculator(stressService, activityLoader, sleepLoader,
        averageSleepStartEndTime, meditationService, fertilityService, repository);
  }

  /**
   * Every call resolves all seven providers and builds a new calculator, so no two calls share a
   * calculator. Whether the underlying services are shared depends only on what each provider
   * returns.
   */
  @Override public StressIndexCalculator get() {
    return newInstance(stressServiceProvider.get(), activityLoaderProvider.get(),
        sleepLoaderProvider.get(), averageSleepStartEndTimeProvider.get(),
        meditationServiceProvider.get(), fertilityServiceProvider.get(),
        goalRepositoryProvider.get());
  }
}
