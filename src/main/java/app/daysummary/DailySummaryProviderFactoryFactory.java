/*
 * Supplies DailySummaryProviderFactory objects to the injection framework: it holds the nine
 * dependency providers and builds a new factory around them each time get is called. The static
 * create builds this supplier itself, and newInstance builds a factory straight from the same nine
 * providers, so get just forwards its fields to newInstance. No dependency is resolved here; the
 * providers are passed on unopened and only called later by the factory's create.
 */
package app.daysummary;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.util.cards.CardGenerator;

import app.state.StateStore;

import timeline.Timeline;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so callers typed against Provider see get as returning Object,
 * while code using this class directly gets the covariant DailySummaryProviderFactory return.
 */
public final class DailySummaryProviderFactoryFactory implements Provider {
  /**
   * Each field keeps a provider, not a resolved value, and is handed unchanged to every factory
   * built.
   */
  private final Provider<StateStore> userDataSourceProvider;

  private final Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider;

  private final Provider<StepSegmentRepository> stepSegmentRepositoryProvider;

  private final Provider<UserSegmentRepository> userSegmentRepositoryProvider;

  private final Provider<UserCustomActivityRepository> customActivityRepositoryProvider;

  private final Provider<LeafGoalRepository> leafGoalRepositoryProvider;

  private final Provider<Timeline> timelineMessageSourceProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<CardGenerator> cardGeneratorProvider;

  /**
   * Only stores the providers; nothing is resolved or validated here.
   */
  public DailySummaryProviderFactoryFactory(
      Provider<StateStore> userDataSourceProvider,
      Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider,
      Provider<StepSegmentRepository> stepSegmentRepositoryProvider,
      Provider<UserSegmentRepository> userSegmentRepositoryProvider,
      Provider<UserCustomActivityRepository> customActivityRepositoryProvider,
      Provider<LeafGoalRepository> leafGoalRepositoryProvider,
      Provider<Timeline> timelineMessageSourceProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<CardGenerator> cardGeneratorProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.sleepSegmentRepositoryProvider = sleepSegmentRepositoryProvider;
    this.stepSegmentRepositoryProvider = stepSegmentRepositoryProvider;
    this.userSegmentRepositoryProvider = userSegmentRepositoryProvider;
    this.customActivityRepositoryProvider = customActivityRepositoryProvider;
    this.leafGoalRepositoryProvider = leafGoalRepositoryProvider;
    this.timelineMessageSourceProvider = timelineMessageSourceProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.cardGeneratorProvider = cardGeneratorProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor, taking the providers in the same
   * order as the fields.
   */
  public static DailySummaryProviderFactoryFactory create(
      Provider<StateStore> userDataSourceProvider,
      Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider,
      Provider<StepSegmentRepository> stepSegmentRepositoryProvider,
      Provider<UserSegmentRepository> userSegmentRepositoryProvider,
      Provider<UserCustomActivityRepository> customActivityRepositoryProvider,
      Provider<LeafGoalRepository> leafGoalRepositoryProvider,
      Provider<Timeline> timelineMessageSourceProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<CardGenerator> cardGeneratorProvider) {
    return new DailySummaryProviderFactoryFactory(
        userDataSourceProvider,
        sleepSegmentRepositoryProvider,
        stepSegmentRepositoryProvider,
        userSegmentRepositoryProvider,
        customActivityRepositoryProvider,
        leafGoalRepositoryProvider,
        timelineMessageSourceProvider,
        userConfigRepositoryProvider,
        cardGeneratorProvider);
  }

  /**
   * Builds a factory from the given providers without needing an instance of this class, so code
   * that already holds the providers can skip this supplier.
   */
  public static DailySummaryProviderFactory newInstance(
      Provider<StateStore> userDataSourceProvider,
      Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider,
      Provider<StepSegmentRepository> stepSegmentRepositoryProvider,
      Provider<UserSegmentRepository> userSegmentRepositoryProvider,
      Provider<UserCustomActivityRepository> customActivityRepositoryProvider,
      Provider<LeafGoalRepository> leafGoalRepositoryProvider,
      Provider<Timeline> timelineMessageSourceProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<CardGenerator> cardGeneratorProvider) {
    // Arguments are passed positionally, so their order must match DailySummaryProviderFactory's
    // constructor, which uses the same nine-parameter order.
    return new DailySummaryProviderFactory(
        userDataSourceProvider,
        sleepSegmentRepositoryProvider,
        stepSegmentRepositoryProvider,
        userSegmentRepositoryProvider,
        customActivityRepositoryProvider,
        leafGoalRepositoryProvider,
        timelineMessageSourceProvider,
        userConfigRepositoryProvider,
        cardGeneratorProvider);
  }

  /**
   * Every call returns a new factory; those factories share the same provider objects and hold no
   * other state.
   */
  @Override
  public DailySummaryProviderFactory get() {
    return newInstance(
        userDataSourceProvider,
        sleepSegmentRepositoryProvider,
        stepSegmentRepositoryProvider,
        userSegmentRepositoryProvider,
        customActivityRepositoryProvider,
        leafGoalRepositoryProvider,
        timelineMessageSourceProvider,
        userConfigRepositoryProvider,
        cardGeneratorProvider);
  }
}
