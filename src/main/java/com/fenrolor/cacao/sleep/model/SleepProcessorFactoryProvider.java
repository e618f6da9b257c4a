package com.fenrolor.cacao.sleep.model;

import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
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
 * Implements a_2 for SleepProcessorFactory. It keeps the same nine holders the factory needs and
 * hands them over unresolved.
 */
public final class SleepProcessorFactoryProvider implements a_2<SleepProcessorFactory> {
  private final a_2<StateStore> configProvider;
  private final a_2<SleepSegmentRepository> sleepSegmentRepository;
  private final a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx;
  private final a_2<MovementSegmentRepository> movementSegmentRepository;
  private final a_2<StepSegmentRepository> stepSegmentRepository;
  private final a_2<UserSegmentRepository> userSegmentRepository;
  private final a_2<LeafGoalRepository> leafGoalRepository;
  private final a_2<Timeline> sessionProvider;
  private final a_2<CardGenerator> cardGenerator;

  /**
   * The state store holder arrives as stateStoreProvider but is stored in configProvider, which is
   * the name the factory uses for it.
   */
  public SleepProcessorFactoryProvider(a_2<StateStore> stateStoreProvider,
                                       a_2<SleepSegmentRepository> sleepSegmentRepository,
                                       a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                       a_2<MovementSegmentRepository> movementSegmentRepository,
                                       a_2<StepSegmentRepository> stepSegmentRepository,
                                       a_2<UserSegmentRepository> userSegmentRepository,
                                       a_2<LeafGoalRepository> leafGoalRepository,
                                       a_2<Timeline> sessionProvider,
                                       a_2<CardGenerator> cardGenerator) {
    this.configProvider = stateStoreProvider;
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
   * Static entry point equivalent to the constructor. Nothing is resolved here.
   */
  public static SleepProcessorFactoryProvider create(a_2<StateStore> stateStoreProvider,
                                                     a_2<SleepSegmentRepository> sleepSegmentRepository,
                                                     a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                                     a_2<MovementSegmentRepository> movementSegmentRepository,
                                                     a_2<StepSegmentRepository> stepSegmentRepository,
                                                     a_2<UserSegmentRepository> userSegmentRepository,
                                                     a_2<LeafGoalRepository> leafGoalRepository,
                                                     a_2<Timeline> sessionProvider,
                                                     a_2<CardGenerator> cardGenerator) {
    return new SleepProcessorFactoryProvider(
        stateStoreProvider,
        sleepSegmentRepository,
        sleepSegmentRepositoryEx,
        movementSegmentRepository,
        stepSegmentRepository,
        userSegmentRepository,
        leafGoalRepository,
        sessionProvider,
        cardGenerator
    );
  }

  /**
   * Builds a factory directly from the nine holders without needing a provider instance. get()
   * also goes through here, so both paths build the factory the same way.
   */
  public static SleepProcessorFactory newFactory(a_2<StateStore> stateStoreProvider,
                                                 a_2<SleepSegmentRepository> sleepSegmentRepository,
                                                 a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                                 a_2<MovementSegmentRepository> movementSegmentRepository,
                                                 a_2<StepSegmentRepository> stepSegmentRepository,
                                                 a_2<UserSegmentRepository> userSegmentRepository,
                                                 a_2<LeafGoalRepository> leafGoalRepository,
                                                 a_2<Timeline> sessionProvider,
                                                 a_2<CardGenerator> cardGenerator) {
    return new SleepProcessorFactory(stateStoreProvider, sleepSegmentRepository, sleepSegmentRepositoryEx,
        movementSegmentRepository, stepSegmentRepository, userSegmentRepository,
        leafGoalRepository, sessionProvider, cardGenerator);
  }

  /**
   * Returns a new SleepProcessorFactory on every call. Nothing is cached, so two calls give two
   * distinct factories that share the same holders.
   */
  @Override
  public SleepProcessorFactory get() {
    // The holders themselves are passed, not their get() results, so no dependency is resolved
    // until createProcessor runs.
    return newFactory(configProvider, sleepSegmentRepository, sleepSegmentRepositoryEx,
        movementSegmentRepository, stepSegmentRepository, userSegmentRepository,
        leafGoalRepository, sessionProvider, cardGenerator);
  }
}
