/*
 * Builds SleepDataSource objects from nine injected dependencies plus three segment mergers that
 * change from call to call. The constructor stores only javax.inject Providers, and
 * createProcessor resolves all nine of them each time it runs. Whether a call gets fresh objects
 * or shared ones depends on each Provider, not on this class. No order of calls is needed beyond
 * constructing the factory first.
 */
package com.fenrolor.cacao.sleep.model;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.util.cards.CardGenerator;

import app.state.StateStore;

import timeline.Timeline;

import javax.inject.Provider;

public final class SleepProcessorFactory {
  /**
   * Supplies the StateStore that becomes the first SleepDataSource argument, despite the field
   * name.
   */
  private final Provider<StateStore> configProvider;
  private final Provider<SleepSegmentRepository> sleepSegmentRepository;
  private final Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx;
  private final Provider<MovementSegmentRepository> movementSegmentRepository;
  private final Provider<StepSegmentRepository> stepSegmentRepository;
  private final Provider<UserSegmentRepository> userSegmentRepository;
  private final Provider<LeafGoalRepository> leafGoalRepository;
  /**
   * Supplies the Timeline handed to SleepDataSource; nothing here ties it to a session.
   */
  private final Provider<Timeline> sessionProvider;
  private final Provider<CardGenerator> cardGenerator;

  public SleepProcessorFactory(Provider<StateStore> configProvider,
                               Provider<SleepSegmentRepository> sleepSegmentRepository,
                               Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                               Provider<MovementSegmentRepository> movementSegmentRepository,
                               Provider<StepSegmentRepository> stepSegmentRepository,
                               Provider<UserSegmentRepository> userSegmentRepository,
                               Provider<LeafGoalRepository> leafGoalRepository,
                               Provider<Timeline> sessionProvider,
                               Provider<CardGenerator> cardGenerator) {
    // The nine Providers are stored as given, with no null check, and are not resolved yet; a null
    // one fails only later, in createProcessor.
    this.configProvider = configProvider;
    this.sleepSegmentRepository = sleepSegmentRepository;
    this.sleepSegmentRepositoryEx = sleepSegmentRepositoryEx;
    this.movementSegmentRepository = movementSegmentRepository;
    this.stepSegmentRepository = stepSegmentRepository;
    this.userSegmentRepository = userSegmentRepository;
    this.leafGoalRepository = leafGoalRepository;
    this.sessionProvider = sessionProvider;
    this.cardGenerator = cardGenerator;
  }

  /**
   * Each call returns a new SleepDataSource, and a caller can pass different mergers on each call
   * while the repositories come from the stored Providers.
   */
  public SleepDataSource createProcessor(
      SegmentMerger<StepSegment> stepMerger,
      SegmentMerger<MovementSegment> movementMerger,
      SegmentMerger<SleepSegment> sleepMerger) {
    // Calls get() on every Provider in argument order, and the order must match the
    // SleepDataSource constructor; the three mergers are passed through unchecked, so a null
    // merger reaches SleepDataSource as null.
    return new SleepDataSource(configProvider.get(), sleepSegmentRepository.get(), sleepSegmentRepositoryEx.get(),
        movementSegmentRepository.get(), stepSegmentRepository.get(), userSegmentRepository.get(),
        leafGoalRepository.get(), sessionProvider.get(), cardGenerator.get(), stepMerger, movementMerger, sleepMerger);
  }
}
