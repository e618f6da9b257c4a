/*
 * Builds DailySummaryProvider instances from a fixed set of injected providers for state,
 * repositories, timeline, user config and card generation, while the two segment mergers come from
 * the caller of create. Dependencies are resolved only when create runs, not when the factory is
 * constructed.
 */
package app.daysummary;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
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

public final class DailySummaryProviderFactory {
  /**
   * Supplies the StateStore from which the summary provider selects the current locale.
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
   * Stores the providers without calling them, so building the factory does no work and needs no
   * dependency to be ready yet.
   */
  public DailySummaryProviderFactory(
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
   * Calls get on every provider each time it runs, so whether two summary providers share a
   * repository or store depends on how each provider is bound. The two mergers are used exactly as
   * the caller passes them.
   */
  public DailySummaryProvider create(
      SegmentMerger<StepSegment> stepMerger, SegmentMerger<SleepSegment> sleepMerger) {
    // Arguments are positional and must follow the constructor's order: mergers, state store,
    // sleep, step and user segment repositories, custom activities, leaf goals, timeline, user
    // config repository, card generator.
    return new DailySummaryProvider(
        stepMerger,
        sleepMerger,
        userDataSourceProvider.get(),
        sleepSegmentRepositoryProvider.get(),
        stepSegmentRepositoryProvider.get(),
        userSegmentRepositoryProvider.get(),
        customActivityRepositoryProvider.get(),
        leafGoalRepositoryProvider.get(),
        timelineMessageSourceProvider.get(),
        userConfigRepositoryProvider.get(),
        cardGeneratorProvider.get());
  }
}
