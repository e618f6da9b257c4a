/*
 * Computes each day's step and activity-minute progress against the user's goal and exposes it as
 * shared RxJava streams. For one day, loadDay combines merged step segments, custom activities and
 * the latest goal. Each time any of these inputs changes, buildDayProgress recomputes a DailyStats
 * with counts and truncated percentages. loadRange joins the per-day streams into a list that
 * re-emits whenever any day changes. Every emitted day is stored in a static LRU cache shared by
 * all instances, and invalidateRange removes days from it.
 */
package com.fenrolor.cacao.home;

import androidx.collection.LruCache;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.LocalDate;

import rx.Observable;

import app.dashboard.DashboardStates;

import functions.EmptyAction;
import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

public class DailyProgressLoader {

    /**
     * Static, so all loaders share it. It holds up to 45 days, since LruCache counts each entry as
     * 1 by default. Each loadDay emission fills it, and invalidateRange clears it day by day.
     */
    private final static LruCache<LocalDate, DashboardStates.DailyStats> dayCache = new LruCache<>(45);
    private final LeafGoalRepository leafGoalRepository;
    private final StepSegmentRepository stepSegmentRepository;
    private final UserCustomActivityRepository userCustomActivityRepository;
    private final SegmentMerger<StepSegment> segmentMerger;
    private final ExcludedStepCounter stepCounter;
    private final ActivityCalculator activityCalculator;



    public DailyProgressLoader(SegmentMerger<StepSegment> segmentMerger, LeafGoalRepository leafGoalRepository, StepSegmentRepository stepSegmentRepository, UserCustomActivityRepository userCustomActivityRepository, ExcludedStepCounter stepCounter, ActivityCalculator activityCalculator) {
        this.leafGoalRepository = leafGoalRepository;
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.segmentMerger = segmentMerger;
        this.stepCounter = stepCounter;
        this.activityCalculator = activityCalculator;
    }

    /**
     * Truncates toward zero: 15 minutes against a goal of 20 gives 0.75 * 100 = 75, and 25 minutes
     * gives 125, since no cap is applied. The 1d multiply avoids integer division, which would
     * give 0 for any value below the goal.
     */
    private int percentOfActivityMinutes(LeafGoal goal, int activityMinutes) {
        return (int) ((activityMinutes * 1d / goal.getActivityMinutes()) * 100);
    }

    /**
     * Delegates to activityCalculator.calculateActivity; its result fills the activityMinutes fields
     * in buildDayProgress.
     */
    private int countSteps(List<StepSegment> stepSegments, List<UserCustomActivity> userCustomActivities) {
        return activityCalculator.calculateActivity(stepSegments, userCustomActivities);
    }


    /**
     * Divides by the step goal or the minute goal depending on isGoalInSteps, so progress must be
     * in the unit that countActivity picked. With 6789 steps against 10000 the result is 67, not
     * 68.
     */
    private int percentOfGoal(LeafGoal goal, int progress /*steps or minutes*/) {
        return (int) ((progress * 1d / (goal.isGoalInSteps() ? goal.getSteps() : goal.getActivityMinutes())) * 100);
    }


    private int percentOfSteps(LeafGoal goal, int steps) {
        return (int) ((steps * 1d / goal.getSteps()) * 100);
    }


    /**
     * Delegates to stepCounter.countSteps; its result fills the steps fields in
     * buildDayProgress.
     */
    private int countActivityMinutes(List<StepSegment> stepSegments, List<UserCustomActivity> userCustomActivities) {
        return stepCounter.countSteps(stepSegments, userCustomActivities);
    }

    /**
     * Picks the measure of the main goal: stepCounter when inSteps is true, otherwise
     * activityCalculator.
     */
    private int countActivity(List<StepSegment> stepSegments, List<UserCustomActivity> userCustomActivities, boolean inSteps) {
        if (inSteps) {
            return stepCounter.countSteps(stepSegments, userCustomActivities);
        } else {
            return activityCalculator.calculateActivity(stepSegments, userCustomActivities);
        }
    }

    /**
     * combineLatest hands its inputs over as Object[]; in loadRange each element comes from a
     * loadDay stream, so the cast holds there.
     */
    private static DashboardStates.DailyStats castDayProgress(Object object) {
        return (DashboardStates.DailyStats) object;
    }

    // Replaces unset goals with the default values
    private static LeafGoal firstGoalOrDefault(List<LeafGoal> goalList) {
        // Only the first goal of the list is used, and get(0) throws IndexOutOfBoundsException on
        // an empty list. The list's element itself is modified. Because zero goals are replaced,
        // the percent helpers never divide by zero for goals that pass through here.
        LeafGoal goal = goalList.get(0);
        if (goal.getActivityMinutes() == 0) {
            goal.setActivityMinutes(20);
        }
        if (goal.getSteps() == 0) {
            goal.setSteps(10000);
        }
        return goal;
    }

    /**
     * Drops the cached days from start through end, whose step segments changed.
     */
    public static void invalidateRange(LocalDate start, LocalDate end) {
        for (LocalDate day : DateTimeUtils.getDatesInRange(start, end)) {
            dayCache.remove(day);
        }
    }

    private static void cacheDayProgress(LocalDate day, DashboardStates.DailyStats progress) {
        dayCache.put(day, progress);
    }


    private DashboardStates.DailyStats buildDayProgress(LocalDate start, List<StepSegment> stepSegments, List<UserCustomActivity> userCustomActivities, LeafGoal leafGoal) {

        // goalInSteps decides both the measure put into value and the divisor used for
        // goalPercentage, which keeps the two in one unit. Example: with a steps goal of 10000 and
        // 4000 steps, value is 4000 and goalPercentage is 40.
        boolean goalInSteps = leafGoal.isGoalInSteps();
        int activity = countActivity(stepSegments, userCustomActivities, goalInSteps);
        return DashboardStates.DailyStats.builder()
            .setMainGoalStep(goalInSteps)
            .setValue(activity)
            .setStepsValue(countActivityMinutes(stepSegments, userCustomActivities))
            .setActivityValue(countSteps(stepSegments, userCustomActivities))
            .setStepsGoal(leafGoal.getSteps())
            .setActivityGoal(leafGoal.getActivityMinutes())
            .setStepsGoalPercentage(percentOfSteps(leafGoal, countActivityMinutes(stepSegments, userCustomActivities)))
            .setActivityGoalPercentage(percentOfActivityMinutes(leafGoal, countSteps(stepSegments, userCustomActivities)))
            .setGoalPercentage(percentOfGoal(leafGoal, activity))
            .setShowActivity(DateTimeUtils.isNotInFuture(start))
            .setDate(start)
            .build();
    }


    private List<DashboardStates.DailyStats> toDayProgressList(Object[] day) {
        return StreamSupport.stream(Arrays.asList(day)).map(DailyProgressLoader::castDayProgress).collect(Collectors.toList());
    }


    public Observable<DashboardStates.DailyStats> loadDay(LocalDate day) {

        // The query spans the day's midnight to the next midnight. distinctUntilChanged stops
        // segmentMerger from running again on an unchanged list.
        Observable<List<StepSegment>> stepSegments = stepSegmentRepository
            .get(day.toDateTimeAtStartOfDay(), day.toDateTimeAtStartOfDay().plusDays(1))
            .distinctUntilChanged()
            .map(segmentMerger::merge);

        Observable<List<UserCustomActivity>> userCustomActivities = userCustomActivityRepository
            .query(UserCustomActivityRepository.inRange(day, day.plusDays(1)))
            .distinctUntilChanged();

        // distinctUntilChanged comes after firstGoalOrDefault, so it compares goals with their
        // defaults already filled in.
        Observable<LeafGoal> leafGoalObservable = leafGoalRepository.query(LeafGoalRepository.lastBeforeDateOrDefault(day))
            .map(DailyProgressLoader::firstGoalOrDefault)
            .distinctUntilChanged();

        // combineLatest first emits once all four sources have emitted, then again each time any
        // of them changes. doOnNext caches every result under the day before it reaches
        // subscribers.
        final Observable<DashboardStates.DailyStats> dayProgressObservable = Observable.combineLatest(
            Observable.just(day),
            stepSegments,
            userCustomActivities,
            leafGoalObservable,
            this::buildDayProgress
        )
            .doOnNext(stats -> cacheDayProgress(day, stats));

        Observable.just(dayCache.get(day)) //observing cache
            .filter(EmptyAction::ignore);

        // Equal consecutive results are dropped first. replay(1).refCount() then shares one
        // subscription to the sources among all subscribers and hands the last DailyStats to late
        // ones.
        return dayProgressObservable.distinctUntilChanged().replay(1).refCount();
    }


    /**
     * Each day gets its own loadDay stream. The list is first emitted only after every day has
     * produced a value, then again whenever any single day changes, with days kept in
     * getDatesInRange order.
     */
    public Observable<List<DashboardStates.DailyStats>> loadRange(LocalDate start, LocalDate end) {
        final Observable<List<DashboardStates.DailyStats>> weekObservable = Observable.combineLatest(
            StreamSupport.stream(DateTimeUtils.getDatesInRange(start, end)).map(this::loadDay).collect(Collectors.toList()),
            this::toDayProgressList
        ).distinctUntilChanged().replay(1).refCount();
        return weekObservable;
    }

}
