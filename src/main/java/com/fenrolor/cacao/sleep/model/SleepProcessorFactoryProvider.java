/*
 * Lets an injector obtain SleepProcessorFactory objects through the javax.inject.Provider
 * interface. Construction goes through the constructor or the static create; after that, each
 * get() call goes through newFactory to a new factory built from the same nine Provider objects.
 * No dependency is resolved at any step here, so building this provider or calling get() costs
 * only object allocation. The real lookups happen later, when the factory's createProcessor calls
 * get() on the Providers it received.
 */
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

import javax.inject.Provider;

/**
 * Implements Provider for SleepProcessorFactory. It keeps the same nine holders the factory needs and
 * hands them over unresolved.
 */
public final class SleepProcessorFactoryProvider implements Provider<SleepProcessorFactory> {
  /**
   * Holds the StateStore Provider, which the constructor and the static methods call
   * stateStoreProvider; both names refer to the same dependency.
   */
  private final Provider<StateStore> configProvider;
  private final Provider<SleepSegmentRepository> sleepSegmentRepository;
  private final Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx;
  private final Provider<MovementSegmentRepository> movementSegmentRepository;
  private final Provider<StepSegmentRepository> stepSegmentRepository;
  private final Provider<UserSegmentRepository> userSegmentRepository;
  private final Provider<LeafGoalRepository> leafGoalRepository;
  private final Provider<Timeline> sessionProvider;
  private final Provider<CardGenerator> cardGenerator;

  /**
   * Keeps the references exactly as passed, without null checks; a null Provider is only noticed
   * when a factory built from it calls get() on it.
   */
  public SleepProcessorFactoryProvider(Provider<StateStore> stateStoreProvider,
                                       Provider<SleepSegmentRepository> sleepSegmentRepository,
                                       Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                       Provider<MovementSegmentRepository> movementSegmentRepository,
                                       Provider<StepSegmentRepository> stepSegmentRepository,
                                       Provider<UserSegmentRepository> userSegmentRepository,
                                       Provider<LeafGoalRepository> leafGoalRepository,
                                       Provider<Timeline> sessionProvider,
                                       Provider<CardGenerator> cardGenerator) {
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
   * Static equivalent of the constructor, for code that prefers a factory method; the result
   * behaves the same as one made with new.
   */
  public static SleepProcessorFactoryProvider create(Provider<StateStore> stateStoreProvider,
                                                     Provider<SleepSegmentRepository> sleepSegmentRepository,
                                                     Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                                     Provider<MovementSegmentRepository> movementSegmentRepository,
                                                     Provider<StepSegmentRepository> stepSegmentRepository,
                                                     Provider<UserSegmentRepository> userSegmentRepository,
                                                     Provider<LeafGoalRepository> leafGoalRepository,
                                                     Provider<Timeline> sessionProvider,
                                                     Provider<CardGenerator> cardGenerator) {
    // Arguments are forwarded in the same order as the constructor declares them; each of the nine
    // has a different generic type, so the compiler rejects any swap.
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
   * Builds a SleepProcessorFactory directly from Providers, without needing an instance of this
   * class; get() relies on it so that both routes produce identical factories.
   */
  public static SleepProcessorFactory newFactory(Provider<StateStore> stateStoreProvider,
                                                 Provider<SleepSegmentRepository> sleepSegmentRepository,
                                                 Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryEx,
                                                 Provider<MovementSegmentRepository> movementSegmentRepository,
                                                 Provider<StepSegmentRepository> stepSegmentRepository,
                                                 Provider<UserSegmentRepository> userSegmentRepository,
                                                 Provider<LeafGoalRepository> leafGoalRepository,
                                                 Provider<Timeline> sessionProvider,
                                                 Provider<CardGenerator> cardGenerator) {
    return new SleepProcessorFactory(stateStoreProvider, sleepSegmentRepository, sleepSegmentRepositoryEx,
        movementSegmentRepository, stepSegmentRepository, userSegmentRepository,
        leafGoalRepository, sessionProvider, cardGenerator);
  }

  /**
   * Nothing is cached: two get() calls return two distinct factories that share the same nine
   * Provider objects.
   */
  @Override
  public SleepProcessorFactory get() {
    // The stored StateStore Provider goes in first, matching the factory's first constructor
    // parameter.
    return newFactory(configProvider, sleepSegmentRepository, sleepSegmentRepositoryEx,
        movementSegmentRepository, stepSegmentRepository, userSegmentRepository,
        leafGoalRepository, sessionProvider, cardGenerator);
  }
}
