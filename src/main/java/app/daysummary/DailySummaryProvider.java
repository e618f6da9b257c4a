/*
 * Builds per-day progress summaries by loading sleep, step and user segments, custom activities,
 * goals and timeline messages for a date range, folding them into a DailyModelBuilder and
 * rendering one DailyProgress per day with the newest user config and the locale from app state.
 * Public calls first emit what a static cache shared by all instances holds, then switch to a live
 * stream that recomputes whenever any input, the config or the locale changes. Computed days are
 * written back into that cache, so later calls for the same dates can answer at once before live
 * data arrives.
 */
package app.daysummary;

import androidx.collection.LruCache;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.DateTimeUtils;

import app.state.State;
import app.state.StateStore;

import timeline.Timeline;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import functions.EmptyAction;

public class DailySummaryProvider {
    /**
     * Static, so every instance reads and writes the same cache; it holds at most 180 entries
     * keyed by calendar day and drops the least recently used.
     */
    private static final LruCache<LocalDate, DailyProgress> summaryCache =
            new LruCache<>(180);

    private final SegmentMerger<StepSegment> stepMerger;
    private final SegmentMerger<SleepSegment> sleepMerger;
    private final StateStore stateStore;
    private final SleepSegmentRepository sleepSegments;
    private final StepSegmentRepository stepSegments;
    private final UserSegmentRepository userSegments;
    private final UserCustomActivityRepository customActivities;
    private final LeafGoalRepository leafGoals;
    private final Timeline timelineMessages;
    private final Observable<UserConfig> userConfig;
    private final CardGenerator cardGenerator;

    public DailySummaryProvider(SegmentMerger<StepSegment> stepMerger,
                                SegmentMerger<SleepSegment> sleepMerger,
                                StateStore stateStore,
                                SleepSegmentRepository sleepSegments,
                                StepSegmentRepository stepSegments,
                                UserSegmentRepository userSegments,
                                UserCustomActivityRepository customActivities,
                                LeafGoalRepository leafGoals,
                                Timeline timelineMessages,
                                UserConfigRepository userConfigRepository,
                                CardGenerator cardGenerator) {
        this.stateStore = stateStore;
        this.sleepSegments = sleepSegments;
        this.stepSegments = stepSegments;
        this.userSegments = userSegments;
        this.customActivities = customActivities;
        this.leafGoals = leafGoals;
        this.timelineMessages = timelineMessages;
        this.stepMerger = stepMerger;
        this.sleepMerger = sleepMerger;
        this.cardGenerator = cardGenerator;
        // Skips repeated equal configs and replays the latest one to each new subscriber while at
        // least one is subscribed, delivering on the computation scheduler.
        userConfig = userConfigRepository.get(UserConfigRepository.newest()).distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.computation());
    }

    private Observable<DailyModelBuilder> loadInputs(final LocalDate from,
                                                     final LocalDate to) {
        // The sleep query starts one day before from, so segments lying in that earlier day are
        // also passed to the merger and the builder.
        Observable<List<SleepSegment>> sleepSegments = this.sleepSegments
                .get(from.toDateTimeAtStartOfDay().minusDays(1), to.toDateTimeAtStartOfDay())
                .map(sleepMerger::merge);
        Observable<List<StepSegment>> stepSegments = this.stepSegments
                .get(from.toDateTimeAtStartOfDay(), to.toDateTimeAtStartOfDay())
                .map(stepMerger::merge);
        // User segments run to one day past to, a wider window than the step query uses.
        Observable<List<UserSegment>> userSegments = this.userSegments
                .getNapsAndCorrections(from.toDateTimeAtStartOfDay(), to.toDateTimeAtStartOfDay().plusDays(1));
        Observable<List<UserCustomActivity>> customActivities = this.customActivities
                .query(UserCustomActivityRepository.inRange(from, to));
        Observable<List<LeafGoal>> leafGoals = this.leafGoals
                .query(LeafGoalRepository.allBeforeDateOrDefault(to));

        // combineLatest waits until all six sources have emitted once, then builds a fresh
        // DailyModelBuilder on every later change of any of them; replay(1).refCount shares that
        // latest builder among subscribers.
        return Observable.combineLatest(stepSegments, sleepSegments, userSegments,
                timelineMessages.loadMessages(UserTimelineMessage.LeafMessageType.ACTIVITY, from, to),
                leafGoals, customActivities, DailySummaryProvider.this::buildDay)
                .replay(1).refCount();
    }

    /**
     * A new builder is made per emission, so no data from an earlier emission carries over into
     * the next summary.
     */
    private DailyModelBuilder buildDay(
            List<StepSegment> steps, List<SleepSegment> sleeps,
            List<UserSegment> userSegments, List<UserTimelineMessage> timelineMessages, List<LeafGoal> goals,
            List<UserCustomActivity> activities) {

        DailyModelBuilder daySummary = new DailyModelBuilder(cardGenerator);
        daySummary.addStepSegments(steps);
        daySummary.addSleepSegments(sleeps);
        daySummary.addUserSegments(userSegments);
        daySummary.addGoals(goals);
        daySummary.addCustomActivities(activities);
        daySummary.addTimelineMessages(timelineMessages);
        return daySummary;
    }

    private static DailyProgress summarizeDay(final LocalDate date,
                                             final DailyModelBuilder dayBuilder,
                                             final UserConfig userConfig,
                                             final String locale) {
        return dayBuilder.buildDailyModel(userConfig, date.toDateTimeAtStartOfDay(), locale);
    }

    private static void cacheDay(final LocalDate day, final DailyProgress dailySummary) {
        summaryCache.put(day, dailySummary);
    }

    // Emits the whole range only when every day of it is cached; otherwise completes without a value.
    private static void fromCache(final LocalDate from, final LocalDate to, final Subscriber<? super List<DailyProgress>> subscriber) {
        final List<DailyProgress> ret = new ArrayList<>();
        final List<LocalDate> dates = DateTimeUtils.getDatesInRange(from, to);
        boolean notCached = false;
        // Stops at the first uncached day, discarding the days gathered so far.
        for (LocalDate d : dates) {
            final DailyProgress cachedDay = summaryCache.get(d);
            if (cachedDay == null) {
                notCached = true;
                break;
            }
            ret.add(cachedDay);
        }
        if (!notCached) {
            subscriber.onNext(ret);
            subscriber.onCompleted();
        } else
            subscriber.onCompleted();
    }

    /**
     * Renders every day of the range from the one shared builder and caches each under the date
     * the summary itself reports rather than under d.
     */
    private static List<DailyProgress> summarizeRange(
            final LocalDate from, final LocalDate to, final DailyModelBuilder dayBuilder, UserConfig config, String locale) {
        final List<LocalDate> dates = DateTimeUtils.getDatesInRange(from, to);
        final List<DailyProgress> ret = new ArrayList<>();
        for (LocalDate d : dates) {
            final DailyProgress daySummary = dayBuilder.buildDailyModel(config, d.toDateTimeAtStartOfDay(), locale);
            ret.add(daySummary);
            DailySummaryProvider.summaryCache.put(daySummary.getDate().toLocalDate(), daySummary);
        }
        return ret;
    }

    /**
     * Example: a cached date first emits its stored summary at once, and only after that branch
     * completes is the live stream subscribed; an uncached date yields null, which the filter
     * drops, so nothing comes before the live result. distinctUntilChanged then suppresses a live
     * result equal to the one just emitted.
     */
    public Observable<DailyProgress> getDaySummary(final LocalDate date) {
        return Observable.concat(
                Observable.just(summaryCache.get(date))
                        .filter(EmptyAction::notNull),
                Observable.combineLatest(
                        loadInputs(date, date.plusDays(1)).observeOn(Schedulers.computation()),
                        this.userConfig,
                        this.stateStore.select(State::getLocale).observeOn(Schedulers.computation()),
                        (dayModelBuilder, config, activitiesInDay) -> summarizeDay(date, dayModelBuilder, config, activitiesInDay))
                    .doOnNext(dailyProgress -> cacheDay(date, dailyProgress))
        ).distinctUntilChanged().replay(1).refCount();
    }

    public Observable<List<DailyProgress>> getDaySummaries(final LocalDate from,
                                                         final LocalDate to) {
        // Same cache-then-live pattern as getDaySummary but for a list; the live branch needs no
        // caching step because summarizeRange already caches each day.
        return Observable.concat(
                Observable.create(subscriber -> fromCache(from, to, subscriber)),
                Observable.combineLatest(
                        loadInputs(from, to.plusDays(1)).observeOn(Schedulers.computation()),
                        this.userConfig,
                        this.stateStore.select(State::getLocale).observeOn(Schedulers.computation()),
                        (dayModelBuilder, userConfig, activitiesInDay) -> summarizeRange(from, to, dayModelBuilder, userConfig, activitiesInDay))
        ).distinctUntilChanged().replay(1).refCount();
    }
}
