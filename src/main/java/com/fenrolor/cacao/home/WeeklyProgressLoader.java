/*
 * Computes meditation progress per day, in minutes and in session counts against two goals, as
 * shared RxJava streams tied to the current user. The constructor turns the StateStore user into a
 * replayed stream of per-user MeditationRepository objects. loadDay switches its three queries
 * onto the latest repository and combines completed sessions, the sessions goal and the minutes
 * goal into a StressSummary. loadRange joins several days into one list, and every emitted summary
 * is written to a static LRU cache.
 */
package com.fenrolor.cacao.home;

import androidx.collection.LruCache;

import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.util.DateTimeUtils;

import app.state.State;
import app.state.StateStore;

import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import app.meditation.MeditationRepository;
import app.meditation.MeditationRepository2;

import org.joda.time.LocalDate;

import rx.Observable;

import app.dashboard.DashboardStates;

import functions.EmptyAction;
public class WeeklyProgressLoader {

    /**
     * Static and shared by all loaders, holding at most 45 entries. Each loadDay emission writes
     * to it.
     */
    private final static LruCache<LocalDate, DashboardStates.StressSummary> weeklyCache = new LruCache<>(45);
    private final Observable<MeditationRepository> progressSource;

    public WeeklyProgressLoader(StateStore stateStore, MeditationRepository2 meditationRepository2) {
        // When the user changes, switchMap drops the previous user's repository.
        // replay(1).refCount() shares one StateStore subscription among all loadDay streams and
        // gives the current repository to subscribers that join while it is connected.
        progressSource = stateStore
            .select(State::getUser)
            .distinctUntilChanged()
            .switchMap(user -> loadUserProgress(meditationRepository2, user))
            .distinctUntilChanged()
            .replay(1)
            .refCount();
    }

    /**
     * Works in the goal's unit: "min/day" goals compare minutes, all others compare the session
     * count. Example: a min/day goal of 10 with 7 minutes gives 70, and a session goal of 2 with 3
     * sessions gives 150, uncapped and truncated toward zero.
     */
    private static int percentOfGoal(Goal goal, int activities, long activityMinutes) {

        final long progress;
        // minute goals are measured in minutes, the others in session count
        if (goal.unit().equals("min/day")) {
            progress = activityMinutes;
        } else {
            progress = activities;
        }
        return (int) ((progress * 1d / goal.value()) * 100);
    }

    /**
     * A null user takes the Observable.empty() branch, so createDetailLoader is only called with a
     * user present.
     */
    private static Observable loadUserProgress(MeditationRepository2 meditationRepository2, User user) {
        if (user == null) {
            return Observable.empty();
        } else {
            return Observable.just(meditationRepository2.createDetailLoader(user.getServerId()));
        }
    }

    private static DashboardStates.StressSummary castWeekProgress(Object object) {
        return (DashboardStates.StressSummary) object;
    }

    private Observable loadWeekSegments(LocalDate startDate, MeditationRepository meditationRepository) {
        return meditationRepository.completedOn(startDate).map(this::extractValues);
    }

    private static Observable loadWeekNext(LocalDate startDate, MeditationRepository meditationRepository) {
        // Feeds the session goal passed as goal to buildWeekProgress, queried at the start of the
        // following day.
        return meditationRepository.sessionsGoal(startDate.plusDays(1).toDateTimeAtStartOfDay());
    }

    private static Observable loadWeekPrevious(LocalDate day, MeditationRepository meditationRepository) {
        // Feeds minutesGoal in buildWeekProgress, also queried at the start of the following day.
        return meditationRepository.minutesGoal(day.plusDays(1).toDateTimeAtStartOfDay());
    }

    private static void cacheWeekProgress(LocalDate day, DashboardStates.StressSummary progress) {
        weeklyCache.put(day, progress);
    }


    private List<MeditationSessionData> extractValues(List<Data<MeditationSessionData>> list) {
        // Unwraps each Data to its MeditationSessionData and keeps list order.
        return StreamSupport.stream(list)
            .map(Data::value)
            .collect(Collectors.toList());
    }

    private DashboardStates.StressSummary buildWeekProgress(LocalDate startDate, List<MeditationSessionData> sessions, Goal goal, Goal minutesGoal) {
        long totalMinutes = 0;

        for (MeditationSessionData meditationSessionData : sessions) {
            // Each session is rounded to whole minutes before summing. Two sessions of 20000 each
            // count 0 + 0 = 0, though their 0.67 minutes together would round to 1.
            totalMinutes += Math.round(meditationSessionData.score().duration() / (1000.0 * 60));
        }

        // The goal with the greater time() decides both the main percentage and showMinutes; on a
        // tie the session goal wins.
        final int progressPercents = minutesGoal.time() > goal.time()
            ? percentOfGoal(minutesGoal, sessions.size(), totalMinutes)
            : percentOfGoal(goal, sessions.size(), totalMinutes);
        return DashboardStates.StressSummary.builder()
            .setTimeValue(totalMinutes)
            .setTimeGoal((long) minutesGoal.value())
            .setTimeGoalPercentage(percentOfGoal(minutesGoal, sessions.size(), totalMinutes))
            .setSessionValue(sessions.size())
            .setSessionGoal((int) goal.value())
            .setSessionGoalPercentage(percentOfGoal(goal, sessions.size(), totalMinutes))
            .setCurrentGoalPercentage(progressPercents)
            .setShowMinutes(minutesGoal.time() > goal.time())
            .setShowMeditation(DateTimeUtils.isNotInFuture(startDate))
            .build();
    }


    private List<DashboardStates.StressSummary> toWeekProgressList(Object[] week) {
        return StreamSupport.stream(Arrays.asList(week))
            .map(WeeklyProgressLoader::castWeekProgress)
            .collect(java8.util.stream.Collectors.toList());
    }


    public Observable<DashboardStates.StressSummary> loadDay(LocalDate day) {

        // Each of the three streams switches to new queries when progressSource emits another
        // repository. distinctUntilChanged stops equal lists or goals from rebuilding the summary.
        Observable<List<MeditationSessionData>> weekSegments = progressSource
            .switchMap(it -> loadWeekSegments(day, it))
            .distinctUntilChanged();
        Observable<Goal> weeklyGoal = progressSource
            .switchMap(it -> loadWeekNext(day, it))
            .distinctUntilChanged();
        Observable<Goal> weeklyMinutesGoal = progressSource
            .switchMap(it -> loadWeekPrevious(day, it))
            .distinctUntilChanged();

        // Emits once segments and both goals have emitted, then again on any change. Each result
        // is cached under day before subscribers see it.
        final Observable<DashboardStates.StressSummary> dayProgressObservable = Observable.combineLatest(
            Observable.just(day),
            weekSegments,
            weeklyGoal,
            weeklyMinutesGoal,
            this::buildWeekProgress)
            .doOnNext(progress -> WeeklyProgressLoader.cacheWeekProgress(day, progress));

        Observable.just(weeklyCache.get(day)) //observing cache
            .filter(EmptyAction::ignore);

        // Equal consecutive summaries are dropped, and one shared subscription replays the latest
        // to later subscribers.
        return dayProgressObservable.distinctUntilChanged().replay(1).refCount();
    }

    public Observable<List<DashboardStates.StressSummary>> loadRange(LocalDate start, LocalDate end) {
        // The list appears only after every day in the range has produced a summary, then again
        // whenever any day changes.
        final Observable<List<DashboardStates.StressSummary>> weekObservable = Observable.combineLatest(
            StreamSupport.stream(DateTimeUtils.getDatesInRange(start, end)).map(this::loadDay).collect(java8.util.stream.Collectors.toList()),
            this::toWeekProgressList
        ).distinctUntilChanged().replay(1).refCount();
        return weekObservable;
    }

}
