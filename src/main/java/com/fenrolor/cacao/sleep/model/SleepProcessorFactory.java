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

import we.a_2;

/**
 * Builds one SleepDataSource per call. Only the nine dependency holders are stored, and get() is
 * called on them when a processor is built, not here.
 */
public final class SleepProcessorFactory {
  private final a_2<StateStore> configProvider;
  private final a_2<SleepSegmentRepository> sleepSegmentRepository;
  private final a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx;
  private final a_2<MovementSegmentRepository> movementSegmentRepository;
  private final a_2<StepSegmentRepository> stepSegmentRepository;
  private final a_2<UserSegmentRepository> userSegmentRepository;
  private final a_2<LeafGoalRepository> leafGoalRepository;
  private final a_2<Timeline> sessionProvider;
  private final a_2<CardGenerator> cardGenerator;

  public SleepProcessorFactory(a_2<StateStore> configProvider,
                               a_2<SleepSegmentRepository> sleepSegmentRepository,
                               a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                               a_2<MovementSegmentRepository> movementSegmentRepository,
                               a_2<StepSegmentRepository> stepSegmentRepository,
                               a_2<UserSegmentRepository> userSegmentRepository,
                               a_2<LeafGoalRepository> leafGoalRepository,
                               a_2<Timeline> sessionProvider,
                               a_2<CardGenerator> cardGenerator) {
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
   * The three mergers come from the caller and pass straight through, so each SleepDataSource can
   * use different ones. Everything else comes from the stored holders.
   */
  public SleepDataSource createProcessor(
      SegmentMerger<StepSegment> stepMerger,
      SegmentMerger<MovementSegment> movementMerger,
      SegmentMerger<SleepSegment> sleepMerger) {
    // Argument order must match the SleepDataSource constructor: the nine holder results in field
    // order, then the step, movement and sleep mergers. Each get() runs again on every call.
    return new SleepDataSource(configProvider.get(), sleepSegmentRepository.get(), sleepSegmentRepositoryEx.get(),
        movementSegmentRepository.get(), stepSegmentRepository.get(), userSegmentRepository.get(),
        leafGoalRepository.get(), sessionProvider.get(), cardGenerator.get(), stepMerger, movementMerger, sleepMerger);
  }
}
