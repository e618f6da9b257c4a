/*
 * Turns a calendar day's stored step segments and custom activities into a stream of ActivityDay
 * values, and a date range into a stream of day lists. For one day, the merged segments and that
 * day's custom activities go to the step counter and the activity calculator, and each result is
 * stored in a cache shared by every instance. For a range, one such day stream is built per date
 * and all are combined, so the list re-emits whenever any single day changes.
 */
package com.fenrolor.cacao.stress.model;

import androidx.collection.LruCache;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.LocalDate;

import rx.Observable;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

import functions.EmptyAction;
public class ActivityDayProvider {

    private static final int CACHE_SIZE = 45;
    /**
     * Static, so one cache of at most 45 dates serves every provider instance, and the least
     * recently used days are evicted first.
     */
    private static final LruCache<LocalDate, ActivityDay> CACHE = new LruCache<>(CACHE_SIZE);

    private final SegmentMerger<StepSegment> stepSegmentMerger;
    private final StepSegmentRepository stepSegmentRepository;
    private final UserCustomActivityRepository userCustomActivityRepository;
    private final ExcludedStepCounter stepsCalculator;
    private final ActivityCalculator activeMinutesCalculator;

    public ActivityDayProvider(SegmentMerger<StepSegment> stepSegmentMerger, StepSegmentRepository stepSegmentRepository, UserCustomActivityRepository userCustomActivityRepository, ExcludedStepCounter stepsCalculator, ActivityCalculator activeMinutesCalculator) {
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.stepSegmentMerger = stepSegmentMerger;
        this.stepsCalculator = stepsCalculator;
        this.activeMinutesCalculator = activeMinutesCalculator;
    }

    /**
     * combineLatest hands its combiner an Object array in source order, one entry per day stream,
     * so each entry is cast back and the list keeps the date order.
     */
    private List<ActivityDay> toActivityDays(Object[] values) {
        return StreamSupport.stream(Arrays.asList(values))
                .map(ActivityDay.class::cast)
                .collect(Collectors.toList());
    }

    private ActivityDay toDay(List<StepSegment> stepSegments, List<UserCustomActivity> customActivities) {
        return ActivityDay.create(stepsCalculator.countSteps(stepSegments, customActivities), activeMinutesCalculator.calculateActivity(stepSegments, customActivities));
    }

    /**
     * replay(1).refCount shares one upstream subscription among all subscribers, hands late
     * subscribers the latest day, and disconnects once the last one unsubscribes.
     */
    public Observable<ActivityDay> activityDay(LocalDate day) {
        // concat subscribes to the live query only after the cache branch completes, so any cached
        // day reaching the output comes first and the day is still recomputed afterwards;
        // distinctUntilChanged drops a recomputed value equal to the one just emitted. Segments
        // are fetched from the day's start of day up to the next day's start, and custom
        // activities are queried over the same one-day span.
        return Observable.concat(
                // The cached ActivityDay, if the in-memory cache holds one.
                Observable.just(CACHE.get(day)).filter(EmptyAction::isNotNull),
                // Otherwise computes the ActivityDay and puts it into the cache.
                Observable.combineLatest(
                        stepSegmentRepository.get(day.toDateTimeAtStartOfDay(), day.toDateTimeAtStartOfDay().plusDays(1)).distinctUntilChanged()
                                .map(stepSegmentMerger::merge),
                        userCustomActivityRepository.query(UserCustomActivityRepository.inRange(day, day.plusDays(1))).distinctUntilChanged(),
                        (stepSegments, customActivities) -> toDay(stepSegments, customActivities)
                ).doOnNext(activityDay -> CACHE.put(day, activityDay)))
                .distinctUntilChanged()
                .replay(1)
                .refCount();
    }

    /**
     * combineLatest emits nothing until every day's stream has emitted once; after that, each
     * change to any day re-emits the full list.
     */
    public Observable<List<ActivityDay>> activityDays(LocalDate start, LocalDate end) {
        return Observable.combineLatest(StreamSupport.stream(DateTimeUtils.getDatesInRange(start, end))
                .map(this::activityDay)
                .collect(Collectors.toList()), this::toActivityDays)
                .distinctUntilChanged()
                .replay(1)
                .refCount();
    }
}
