/*
 * Defines the sleep screen: a Serializable AutoValue key, the module that links a SleepPresenter
 * to a SleepView, and the presenter itself. Once loaded, the presenter follows the store's
 * selected date. For each date it merges the day's session, seven-day averages, the current goal
 * and a leaf flag into a three-item stats list for the view. The day's session also updates the
 * presenter's date and sleepModel fields and redraws the graph and bed times on the main thread.
 * Graph, share and goal taps use that stored model; navigation goes to the SleepNavigator, and
 * input sheets open in the view.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.home.calendar.CalendarPresenter;
import dates.DateUtils2;
import app.di.ScreenComponentFactory;
import logging.Logger2;
import app.share.QuoteProvider;
import app.share.ShareInfo;
import app.state.DateSelector;
import app.state.StateStore;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.AwakeTimeAverage;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.model.SleepQualitySegment;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.sleep.model.SleepStatsBuilder;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.sleep.model.TotalSleepAverage;
import com.fenrolor.cacao.sleep.sleepinput.NapInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.NapInputScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class SleepScreen implements Serializable {

    /**
     * The key has no properties, so every instance built here compares equal.
     */
    public static SleepScreen create() {
        return new AutoValue_SleepScreen();
    }

    /**
     * Hands a new SleepViewModule carrying the navigator to the scope, which builds the component.
     */
    public SleepComponent component(ScreenComponentFactory scope, SleepPresenter.SleepNavigator naviagtor) {
        return scope.createSleepComponent(new SleepViewModule(naviagtor));
    }

    public class SleepViewModule {

        /**
         * A non-static inner class, so each module also refers to the SleepScreen that created it.
         */
        private SleepPresenter.SleepNavigator naviagtor;

        public SleepViewModule(SleepPresenter.SleepNavigator naviagtor) {
            this.naviagtor = naviagtor;
        }

        Link<SleepPresenter, SleepView> createMvp(ComponentFactory scope, SleepScreenFactory factory, final SleepView view) {
            // Registers the view's calendar child with the scope under a calendar key before
            // linking. It then pairs a presenter created with the navigator to the view.
            scope.viewIn(CalendarPresenter.createComponentKey(false, true), view.calendar);
            return Link.create(factory.create(naviagtor), view);
        }

        public SleepView inflate(Context context) {
            // Inflated without a parent; the layout's root must be a SleepView or the cast fails.
            return (SleepView) View.inflate(context, R.layout.view_sleep, null);
        }
    }

    public interface SleepComponent {
        Link<SleepPresenter, SleepView> mvp();
    }

    /**
     * Keeps the selected date and the latest session as state shared between the load pipeline and
     * the click handlers.
     */
    public static class SleepPresenter extends BasePresenter<SleepView> {
        private SleepNavigator navigator;
        private LocalDate date;

        public SleepPresenter(SleepNavigator naviagtor,
                              Context context,
                              StateStore dateArgs,
                              SleepDataSource sleepRepository,
                              LeafGoalRepository leafGoalRepository,
                              LeafService leafService,
                              SleepInputService sleepInputService,
                              SleepTimeRange sleepRangeRepository) {
            this.context = context;
            this.dateArgs = dateArgs;
            this.sleepRepository = sleepRepository;
            this.leafGoalRepository = leafGoalRepository;
            this.leafService = leafService;
            this.sleepInputService = sleepInputService;
            this.sleepRangeRepository = sleepRangeRepository;
            this.navigator = naviagtor;
            // Initial value only; onSleepModelLoaded replaces it once data for a selected date
            // arrives.
            date = dateArgs.getState().getSelectedDate();
        }

        private Subscription loadSubscription;
        private SleepInputService sleepInputService;
        private Context context;
        private StateStore dateArgs;
        private SleepDataSource sleepRepository;
        private LeafGoalRepository leafGoalRepository;
        private LeafService leafService;
        /**
         * Null until the first daily session arrives. onSegmentClicked checks for that, whereas
         * buildShareData expects it to be set.
         */
        private SleepSession sleepModel;
        private SleepInputService getNapSleepInputService() {
            return sleepInputService;
        }
        private SleepTimeRange sleepRangeRepository;

        private boolean isFutureDate(LocalDate date) {
            return DateUtils2.isFuture(date);
        }

        /**
         * Resets the shared labels and visibility first, then picks one of four states. Example
         * with today = D: no segments and zero time in bed on D−1 gives the only-naps state; no
         * segments on D+1 gives the future message; no segments and zero time in bed on D gives
         * the add-sleep prompt; any segments give the real bed and wake times.
         */
        private void showSleepModel(SleepSession sleepModel, LocalDate date) {
            SleepView view = getView();
            view.setTimelineMessages(sleepModel.getMessages());
            LocalDate todayDate = LocalDate.now();
            List<TimeBar> graphData = TimeBar.fromSegments(sleepModel.getSegments());
            view.setGraphData(graphData);
            // The second menu item is hidden only on today and the first shows only for future
            // dates; naps can be added for today and the past.
            view.setSecondMenuItemVisible(!date.equals(todayDate));
            view.setFirstMenuItemVisible(isFutureDate(date));
            view.setAddSleepLabelText(R.string.add_sleep);
            view.setAddSleepMessageText(R.string.add_sleep_label_empty_new);
            view.setAddNapVisible(!date.isAfter(todayDate));
            if (sleepModel.getSegments().isEmpty()) {
                List<SleepQualitySegment> emptySegments = Collections.emptyList();
                showDefaultSleep(view, emptySegments);
                // Time in bed without segments, or any past date, counts as only naps, so an empty
                // past day never shows the add prompt overlay.
                if (sleepModel.getTimeInBed() > 0 || date.isBefore(todayDate)) {
                    showOnlyNapsState(view);
                } else if (date.isAfter(todayDate)) {
                    showFutureDateEmpty(view, date);
                } else {
                    showAddSleepPrompt(view, date);
                }
            } else {
                view.updateOverlayVisibility(isFutureDate(date), false);
                view.setTouchEnabled(true);
                view.setBedTimeVisible(true);
                // Bed and wake times are the session's own start and end, formatted for the
                // context.
                String wentToBed = DateTimeUtils.formatDateTime(context, sleepModel.getStart().getMillis());
                view.setWentToBedTime(wentToBed);
                String wokeUpTime = DateTimeUtils.formatDateTime(context, sleepModel.getEnd().getMillis());
                view.setWokeUpTime(wokeUpTime);
            }
        }

        private void showAddSleepPrompt(SleepView view, LocalDate date) {
            view.setAddSleepButtonVisibility(true);
            view.updateOverlayVisibility(isFutureDate(date), true);
        }

        private void showOnlyNapsState(SleepView view) {
            view.setAddSleepButtonVisibility(true);
            view.setEmptyPastOrOnlyNapsVisibility(true);
        }

        private void showFutureDateEmpty(SleepView view, LocalDate date) {
            view.updateOverlayVisibility(isFutureDate(date), true);
            view.setAddSleepLabelText(R.string.future_day);
            view.setAddSleepMessageText(R.string.future_day_message);
            view.setAddSleepButtonVisibility(false);
            view.setAddSleepTextVisibility(true);
        }

        /**
         * Placeholder times come from DateTime.now() through the aggregator's evening and morning
         * boundaries, not from the selected date. The graph is cleared with an empty segment list,
         * and touch is disabled.
         */
        private void showDefaultSleep(SleepView view, List<SleepQualitySegment> emptySegments) {
            view.setTouchEnabled(false);
            view.setBedTimeVisible(true);
            DateTime eveningBoundary = SleepDayAggregator.previousEveningBoundary(DateTime.now());
            String wentToBed = DateTimeUtils.formatDateTime(context, eveningBoundary.getMillis());
            view.setWentToBedTime(wentToBed);
            DateTime morningBoundary = SleepDayAggregator.morningBoundary(DateTime.now());
            String wokeUpTime = DateTimeUtils.formatDateTime(context, morningBoundary.getMillis());
            view.setWokeUpTime(wokeUpTime);
            List<TimeBar> timeBarGraphData = TimeBar.fromSegments(emptySegments);
            view.setGraphData(timeBarGraphData);
        }

        private void onSleepModelLoaded(LocalDate date, SleepSession sleepModel) {
            // Both fields are set before drawing, so later clicks and shares use the session that
            // is on screen.
            this.date = date;
            this.sleepModel = sleepModel;
            showSleepModel(sleepModel, date);
        }

        private void showSleepInputScreen(SleepInputService.SleepInput sleepInput) {
            // Opens the add/edit sheet at the start of the presenter's current date; the source id
            // -1 and the value 2 are passed as given.
            SleepInputScreen screen = SleepInputScreen.create(date.toDateTimeAtStartOfDay(),
                    SleepInputService.SleepInputWithSource.create(-1, sleepInput), 2);
            SleepInputScreenFactory factory = new SleepInputScreenFactory(this::getAddSleepInputService);
            SleepView sleepView = getView();
            sleepView.showSheet(screen.createAddEdit(context, sleepView::dismissSheet, factory).getView());
        }

        private SleepInputService getAddSleepInputService() {
            return sleepInputService;
        }

        private SleepInputService.SleepInput toSleepInput(Pair<LocalTime, LocalTime> lastRange) {
            // Applies the same after-noon shift as SleepInteractor.buildSleepInput, anchored on
            // the presenter's date field at the time the map runs. Example: 22:30 to 06:30 for day
            // D gives 22:30 on D−1 and 06:30 on D.
            DateTime start = date.toDateTime(lastRange.first);
            DateTime end = date.toDateTime(lastRange.second);
            // Times after noon belong to the previous evening
            start = start.getHourOfDay() > 12 ? start.minusDays(1) : start;
            end = end.getHourOfDay() > 12 ? end.minusDays(1) : end;
            return SleepInputService.SleepInput.builder()
                    .start(start)
                    .end(end)
                    .position(null)
                    .build();
        }

        private rx.Observable<List<Object>> toStats(LocalDate date) {
            // The session moves to the main thread only for onSleepModelLoaded, which touches the
            // view, then returns to the computation scheduler for combining. distinctUntilChanged
            // skips equal sessions.
            rx.Observable<SleepSession> dailySleep = sleepRepository.observeDay(date)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(sleepModel -> onSleepModelLoaded(date, sleepModel))
                    .observeOn(Schedulers.computation());

            // Covers seven days ending on date inclusive, date−6 through date; both averages share
            // this one stream.
            rx.Observable<List<SleepSession>> sleepHistory = sleepRepository.observeRange(date.minusDays(6), date)
                    .observeOn(Schedulers.computation());

            rx.Observable<Long> averageAwakeTime = sleepHistory.map(AwakeTimeAverage::average)
                    .distinctUntilChanged();
            rx.Observable<Long> averageTotalSleep = sleepHistory.map(TotalSleepAverage::average)
                    .distinctUntilChanged();

            // getFirstGoal uses get(0), so the query result must hold at least one goal.
            rx.Observable<LeafGoal> goalInObserver = leafGoalRepository.query(LeafGoalRepository.lastBeforeDateOrDefault(date))
                    .map(SleepPresenter::getFirstGoal);

            rx.Observable<Boolean> noGoals = leafService.hasLeaves();

            // combineLatest emits only after all five sources have produced a value, then again
            // whenever any of them changes.
            return rx.Observable.combineLatest(dailySleep,
                    averageAwakeTime,
                    averageTotalSleep,
                    goalInObserver,
                    noGoals,
                    (sleepModel, averageAwake, averageTotal, goal, hasNoGoals) -> combineStats(date, sleepModel, averageAwake, averageTotal, goal, hasNoGoals));
        }

        private static LeafGoal getFirstGoal(List<LeafGoal> it) {
            return it.get(0);
        }

        private List combineStats(LocalDate date, SleepSession sleepModel, Long averageAwakeTime, Long averageTotalSleep, LeafGoal leafGoal, Boolean hasNoLeaves) {
            // noGoals carries leafService.hasLeaves(), so padding is on exactly when that stream
            // emits false. The averages are unboxed into buildStats, so they must not be null.
            boolean addGoalCheckPadding = !hasNoLeaves;
            return buildStats(sleepModel, averageAwakeTime, averageTotalSleep, leafGoal, addGoalCheckPadding, date);
        }

        @NonNull
        private List<Object> buildStats(SleepSession model, long averageAwakeTime, long averageTotalSleep, LeafGoal leafGoal, boolean addGoalCheckPadding, LocalDate date) {
            // Always three entries in this order: goal, duration and percent stats.
            SleepStatsBuilder builder = new SleepStatsBuilder(context);
            List<Object> stats = new ArrayList<>();
            stats.add(builder.createGoalStats(model, leafGoal));
            stats.add(builder.createDurationStats(model.getTotalSleep(), averageAwakeTime, date));
            stats.add(builder.createPercentStats(model.getAwakeTime(), model.getTotalSleep(), averageTotalSleep, averageAwakeTime, date, addGoalCheckPadding));
            return stats;
        }

        public void openNapInput() {
            // Opens the nap sheet in this presenter's own view at the start of the current date,
            // with source id -1, rather than through the navigator.
            NapInputScreen screen = NapInputScreen.create(date.toDateTimeAtStartOfDay(), -1);

            NapInputScreenFactory factory = new NapInputScreenFactory(this::getNapSleepInputService);

            SleepView sleepView = getView();
            sleepView.showSheet(screen.create(context, sleepView::dismissSheet, factory).getView());
        }

        public void loadDaySleep() {
            // Uses the seven days before the current date, date−7 to date−1, and takes the first
            // range. It opens the sheet on the main thread and logs any error through ErrorLogger.
            sleepRangeRepository.observeRange(date.minusDays(7), date.minusDays(1))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .map(lastRange -> toSleepInput(lastRange))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sleepInput -> showSleepInputScreen(sleepInput), ErrorLogger.instance::logError);
        }

        public void onSegmentClicked(int position) {
            // Ignores taps when no view is attached, no session is loaded, the position is
            // negative or there are no segments. The position must also be below the segment count
            // for get to succeed.
            if (!hasView()) {
                return;
            }
            if (sleepModel == null || position < 0) {
                return;
            }
            SleepView sleepView = getView();
            List<SleepQualitySegment> segments = sleepModel.getSegments();
            if (segments.isEmpty()) {
                return;
            }
            SleepQualitySegment segment = segments.get(position);
            String timeRangeFormat = "%s - %s";
            // Both ends are shown as HH:mm in the device's default zone, for example "23:10 -
            // 23:40".
            String timeRange = String.format(timeRangeFormat,
                    segment.start().withZone(DateTimeZone.getDefault()).toString("HH:mm"),
                    segment.end().withZone(DateTimeZone.getDefault()).toString("HH:mm"));
            sleepView.setBubbleTime(timeRange);

            // Edited sessions show a neutral "-" label on blue and return before the analytics
            // event is sent.
            if (sleepModel.isEdited()) {
                sleepView.setBubbleTextColor(context.getResources().getColor(android.R.color.white));
                sleepView.setBubbleType("-");
                sleepView.setBubbleBackground(R.drawable.sleep_quality_bubble_blue);
                return;
            } else {
                // Type 1 is good (green), 2 is average (blue) and 3 is bad (yellow with dark
                // text); any other type throws IllegalArgumentException.
                switch (segment.type()) {
                    case 1:
                        sleepView.setBubbleTextColor(context.getResources().getColor(android.R.color.white));
                        sleepView.setBubbleType(R.string.good_sleep);
                        sleepView.setBubbleBackground(R.drawable.sleep_quality_bubble_green);
                        break;
                    case 2:
                        sleepView.setBubbleTextColor(context.getResources().getColor(android.R.color.white));
                        sleepView.setBubbleType(R.string.average_sleep);
                        sleepView.setBubbleBackground(R.drawable.sleep_quality_bubble_blue);
                        break;
                    case 3:
                        sleepView.setBubbleTextColor(context.getResources().getColor(R.color.black_text));
                        sleepView.setBubbleType(R.string.bad_sleep);
                        sleepView.setBubbleBackground(R.drawable.sleep_quality_bubble_yellow);
                        break;
                    default:
                        throw new IllegalArgumentException(segment.type() + " is not supported");
                }
            }
            AnalyticsTracker.getInstance(context).trackEvent("sleep_graph_click");
        }

        void onSleepGoalClicked() {
            navigator.openSleepGoal();
        }

        public void onShareClicked() {
            ShareInfo shareData = buildShareData();
            navigator.openShare(shareData);
        }

        public void onOptionSelected(int optionId) {
            // Only option id 8 is handled; other ids are ignored.
            if (8 == optionId) {
                navigator.openUnleashLeaf();
            }
        }

        private ShareInfo buildShareData() {
            // Total sleep is in milliseconds, and integer division truncates: 27,000,000 ms / 1000
            // / 60 = 450 minutes. The score drives both the quote choice and the goal percentage.
            long minutesSlept = sleepModel.getTotalSleep() / 1000 / 60;
            QuoteProvider quoteProvider = new QuoteProvider(context, minutesSlept);
            int sleepScore = sleepModel.getSleepScore();
            String note = quoteProvider.randomNote(sleepScore);
            return ShareInfo.builder()
                    .setQuote(note)
                    .setImageResId(R.drawable.ic_sleep_tab_on)
                    .setColorResId(R.color.calendar_sleep)
                    .setType(2)
                    .setValue(minutesSlept)
                    .setGoalPercentage(sleepScore)
                    .build();
        }

        void logDateChanged(LocalDate date) {
            Bundle args = new Bundle();
            // Counts days from the chosen date to today: yesterday gives 1, today 0 and tomorrow
            // −1.
            int days = Days.daysBetween(date, LocalDate.now()).getDays();
            args.putInt("date", days);
            AnalyticsTracker.getInstance(context).trackScreen("sleep", args);
        }


        @Override
        protected void onDestroy() {
            // Stops the date-driven stats stream before the base teardown, so no further emissions
            // reach the view.
            if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
                loadSubscription.unsubscribe();
            }
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // distinctUntilChanged skips reselection of the same date, and switchMap drops the
            // previous date's combined streams when a new date arrives. Stats are delivered on the
            // main thread. An error is logged and ends the subscription, so later date changes are
            // no longer followed.
            loadSubscription = dateArgs.select(DateSelector::selectedDate)
                    .distinctUntilChanged()
                    .doOnNext(this::logDateChanged)
                    .switchMap(this::toStats)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stats -> getView().setStats(stats),
                            throwable -> Logger2.error(throwable, "Error while loading sleep model"));
            SleepView sleepView = getView();
            sleepView.setTitle(R.string.title_activity_sleep);
            sleepView.setAddSleepButtonBackground(ContextCompat.getDrawable(context, R.drawable.ui_shadow_normal_rectangular), R.color.ui_sleep);
        }

        public void onTodayButtonPressed() {
            // Emits today through the store's date emitter instead of setting the date field
            // directly.
            dateArgs.getDateEmitter().emit(LocalDate.now());
        }

        public void onUpPressed() {
            navigator.goBack();
        }

        /**
         * Implemented by SleepActivity; the presenter forwards navigation and sheet requests
         * through it.
         */
        public interface SleepNavigator {
            void openUnleashLeaf();

            void goBack();

            void openShare(ShareInfo shareData);

            void showNapInput(NapInputScreen sleepInputScreen);

            void showSleepInput(SleepInputScreen sleepInputScreen);

            void openSleepGoal();
        }
    }
}
