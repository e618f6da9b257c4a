/*
 * Assembles per-day sleep summaries by combining nine repository streams (merged sleep, movement
 * and step segments, sleep stages, user corrections, leaf positions, naps, goals and sleep
 * timeline messages) into one SleepDayAggregator per emission. Each day or range query pairs that
 * aggregator with the current locale from the StateStore and builds SleepSession values on the
 * computation scheduler. Results are written into a static LRU cache keyed by date that every
 * instance shares. All public streams are shared with replay(1).refCount(), so late subscribers
 * get the latest value without re-querying while at least one subscriber remains.
 */
package com.fenrolor.cacao.sleep.model;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.core.util.Pair;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.DateTimeUtils;

import app.state.State;
import app.state.StateStore;

import timeline.Timeline;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import functions.EmptyAction;

public class SleepDataSource {

  /**
   * Static, so it is shared by every SleepDataSource instance; it holds at most 180 days, and the
   * least recently used date is evicted once a 181st is added.
   */
  private static final LruCache<LocalDate, SleepSession> DAY_CACHE = new LruCache<>(180);

  private final StateStore stateStore;
  private final SleepSegmentRepository sleepSegmentRepository;
  private final SleepSegmentRepositoryEx sleepSegmentRepositoryEx;
  private final MovementSegmentRepository movementSegmentRepository;
  private final StepSegmentRepository stepSegmentRepository;
  private final UserSegmentRepository userSegmentRepository;
  private final LeafGoalRepository leafGoalRepository;
  private final Timeline timelineMessageRepository;
  private final SegmentMerger<StepSegment> stepMerger;
  private final SegmentMerger<MovementSegment> movementMerger;
  private final SegmentMerger<SleepSegment> sleepMerger;
  private final CardGenerator cardGenerator;

  public SleepDataSource(StateStore stateStore,
                         SleepSegmentRepository sleepSegmentRepository,
                         SleepSegmentRepositoryEx sleepSegmentRepositoryEx,
                         MovementSegmentRepository movementSegmentRepository,
                         StepSegmentRepository stepSegmentRepository,
                         UserSegmentRepository userSegmentRepository,
                         LeafGoalRepository leafGoalRepository,
                         Timeline timelineMessageRepository,
                         CardGenerator cardGenerator,
                         SegmentMerger<StepSegment> stepMerger,
                         SegmentMerger<MovementSegment> movementMerger,
                         SegmentMerger<SleepSegment> sleepMerger) {
    this.stateStore = stateStore;
    this.sleepSegmentRepository = sleepSegmentRepository;
    this.sleepSegmentRepositoryEx = sleepSegmentRepositoryEx;
    this.movementSegmentRepository = movementSegmentRepository;
    this.stepSegmentRepository = stepSegmentRepository;
    this.userSegmentRepository = userSegmentRepository;
    this.leafGoalRepository = leafGoalRepository;
    this.timelineMessageRepository = timelineMessageRepository;
    this.stepMerger = stepMerger;
    this.movementMerger = movementMerger;
    this.sleepMerger = sleepMerger;
    this.cardGenerator = cardGenerator;
  }

  /**
   * Called by combineLatest once per emission, so every change in any input yields a brand-new
   * aggregator filled with the latest lists rather than mutating an earlier one.
   */
  private SleepDayAggregator buildSleepAggregator(
    List<MovementSegment> movement,
    List<StepSegment> steps,
    List<SleepStageModel> stages,
    List<SleepSegment> sleep,
    List<UserSegment> corrections,
    List<UserSegment> leafPositions,
    List<UserTimelineMessage> messages,
    List<LeafGoal> goals,
    List<UserSegment> naps
  ) {
    SleepDayAggregator aggregator = new SleepDayAggregator(cardGenerator);
    aggregator.addMovementSegments(movement);
    aggregator.addStepSegments(steps);
    aggregator.addSleepStages(stages);
    aggregator.addSleepSegments(sleep);
    aggregator.addSleepCorrections(corrections);
    aggregator.addLeafPositionSegments(leafPositions);
    aggregator.addLeafGoals(goals);
    aggregator.addMessages(messages);
    aggregator.addNaps(naps);
    return aggregator;
  }

  /**
   * Builds the summary for one date at its start of day; the aggregator already holds data for the
   * surrounding days, which is needed because a night begins on the previous evening.
   */
  private static SleepSession computeDay(LocalDate date, Pair<SleepDayAggregator, String> inputAndLocale) {
    SleepDayAggregator aggregator = inputAndLocale.first;
    String locale = inputAndLocale.second;
    return aggregator.buildDaySummary(date.toDateTimeAtStartOfDay(), locale);
  }

  private static void cacheDay(LocalDate date, SleepSession session) {
    DAY_CACHE.put(date, session);
  }

  /**
   * Emits a list only when every date in the range is in the cache; the first missing date makes
   * it complete without calling onNext, so a subscriber sees either the full range or nothing.
   */
  private static void emitCachedRange(LocalDate rangeStart,
                                      LocalDate rangeEnd,
                                      Subscriber<? super List<SleepSession>> subscriber) {
    List<SleepSession> results = new ArrayList<>();
    for (LocalDate date : DateTimeUtils.getDatesInRange(rangeStart, rangeEnd)) {
      SleepSession summary = DAY_CACHE.get(date);
      if (summary != null) {
        results.add(summary);
      } else {
        subscriber.onCompleted();
        return;
      }
    }
    subscriber.onNext(results);
    subscriber.onCompleted();
  }

  private List<SleepSession> computeRange(LocalDate rangeStart, LocalDate rangeEnd, Pair<SleepDayAggregator, String> inputAndLocale) {
    return computeAndCacheRange(rangeStart, rangeEnd, inputAndLocale);
  }

  /**
   * Reuses one aggregator for every date, building each day's summary in date order and caching
   * each result under its date as it goes.
   */
  @NonNull
  private List<SleepSession> computeAndCacheRange(LocalDate rangeStart, LocalDate rangeEnd,
                                                  Pair<SleepDayAggregator, String> inputAndLocale) {
    SleepDayAggregator aggregator = inputAndLocale.first;
    String locale = inputAndLocale.second;
    List<SleepSession> results = new ArrayList<>();
    for (LocalDate date : DateTimeUtils.getDatesInRange(rangeStart, rangeEnd)) {
      SleepSession summary = aggregator.buildDaySummary(date.toDateTimeAtStartOfDay(), locale);
      results.add(summary);
      DAY_CACHE.put(date, summary);
    }
    return results;
  }

  /**
   * Each stream is queried for the same start-of-day bounds, with leaf goals fetched up to
   * rangeEnd so a goal set before the range still applies.
   */
  public Observable<SleepDayAggregator> observeInputs(LocalDate rangeStart, LocalDate rangeEnd) {
    final DateTime startDate = rangeStart.toDateTimeAtStartOfDay();
    final DateTime endDate = rangeEnd.toDateTimeAtStartOfDay();

    // The repository list passes through the sleep merger before aggregation, and movement and
    // steps are merged the same way below.
    Observable<List<SleepSegment>> sleepSegments = sleepSegmentRepository
      .get(startDate, endDate)
      .map(sleepMerger::merge);

    Observable<List<SleepStageModel>> stageModels = sleepSegmentRepositoryEx
      .getSleepStages(startDate, endDate);

    Observable<List<MovementSegment>> movementSegments = movementSegmentRepository
      .get(startDate, endDate)
      .map(movementMerger::merge);

    Observable<List<StepSegment>> stepSegments = stepSegmentRepository
      .get(startDate, endDate)
      .map(stepMerger::merge);

    Observable<List<UserSegment>> sleepCorrections = userSegmentRepository
      .getOnlySleepCorrections(startDate, endDate);

    Observable<List<UserSegment>> dayLeafPositions = userSegmentRepository
      .getOnlyLeafPositions(startDate, endDate);

    // Leaf goals are not bounded by startDate, because the goal in force for a day can have been
    // set on any earlier date.
    Observable<List<LeafGoal>> leafGoals = leafGoalRepository
      .query(LeafGoalRepository.allBeforeDateOrDefault(rangeEnd));

    Observable<List<UserSegment>> naps = userSegmentRepository
      .getNaps(startDate, endDate);

    // combineLatest emits only after all nine sources have emitted at least once, and then again
    // on every later emission from any of them; replay(1).refCount() shares one upstream
    // subscription and replays the newest aggregator to new subscribers.
    return Observable.combineLatest(
      movementSegments,
      stepSegments,
      stageModels,
      sleepSegments,
      sleepCorrections,
      dayLeafPositions,
      timelineMessageRepository.loadMessages(UserTimelineMessage.LeafMessageType.SLEEP, rangeStart, rangeEnd),
      leafGoals,
      naps,
      this::buildSleepAggregator
    )
      .replay(1)
      .refCount();
  }

  /**
   * Emits a new summary whenever the inputs or the locale change, caching each one, and suppresses
   * consecutive results that SleepSession.equals treats as equal.
   */
  public Observable<SleepSession> observeDay(LocalDate date) {
    Observable.just(DAY_CACHE.get(date))
      .filter(EmptyAction::call);
    // Queries from the day before through two days after, so the previous-evening start of the
    // night and data keyed by segment end times fall inside the fetched bounds.
    Observable<SleepDayAggregator> aggregatorObs = observeInputs(date.minusDays(1), date.plusDays(1).plusDays(1));
    // Pairs the aggregator with the locale so a locale change alone re-renders the summary and its
    // cards.
    return Observable.combineLatest(aggregatorObs, stateStore.select(State::getLocale), Pair::new)
      .observeOn(Schedulers.computation())
      .map(inputAndLocale -> computeDay(date, inputAndLocale))
      .doOnNext(session -> cacheDay(date, session))
      .distinctUntilChanged()
      .replay(1)
      .refCount();
  }

  /**
   * Recomputes every day in the range on each input or locale change and emits the whole list;
   * only the recomputed stream is returned.
   */
  public Observable<List<SleepSession>> observeRange(LocalDate rangeStart,
                                                     LocalDate rangeEnd) {
    Observable<List<SleepSession>> cached = Observable.create(it -> emitCachedRange(rangeStart, rangeEnd, it));
    // The end is extended by one day so data keyed on the last day's start of day is still inside
    // the query bounds.
    Observable<SleepDayAggregator> aggregatorObs = observeInputs(rangeStart, rangeEnd.plusDays(1));
    Observable<List<SleepSession>> items = Observable.combineLatest(aggregatorObs, stateStore.select(State::getLocale), Pair::new)
      .observeOn(Schedulers.computation())
      .map(inputAndLocale -> computeRange(rangeStart, rangeEnd, inputAndLocale))
      .distinctUntilChanged()
      .replay(1)
      .refCount();
    return items;
  }

}
