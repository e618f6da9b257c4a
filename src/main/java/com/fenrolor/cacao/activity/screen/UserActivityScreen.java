/*
 * Drives the daily activity screen. The presenter follows the selected date in the StateStore,
 * loads that day's summary together with the seven days ending on it, and renders a time-bar
 * graph, a goal marker and a list of stat cards into UserActivityView. onLoad starts a single
 * subscription. Each date change sends an analytics screen event and switches to a new stats
 * stream, which first stores and renders the day summary through setModel, then combines it with
 * weekly averages, the newest user config and the leaf flag into the stat list. The stored summary
 * backs the later bubble, share dialog and navigation actions.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.ui.UserActivityView;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.daysummary.AverageDuration;
import app.daysummary.AverageSteps;
import app.daysummary.DailyProgress;
import app.daysummary.DailySummaryProvider;
import app.daysummary.DayWindow;
import app.daysummary.StatsFactory;
import app.di.ScreenComponentFactory;
import app.home.calendar.CalendarPresenter;
import app.share.QuoteProvider;
import app.share.ShareInfo;
import app.state.DateSelector;
import app.state.StateStore;

import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class UserActivityScreen implements Serializable {

    /**
     * The screen has no properties, so every instance returned by create compares equal to every
     * other.
     */
    public static UserActivityScreen create() {
        return new AutoValue_UserActivityScreen();
    }

    public static class UserActivityPresenter extends BasePresenter<UserActivityView> {

        private Context context;

        private StateStore dataSource;

        /**
         * Holds the latest day summary set by setModel. It is null until the first summary
         * arrives, which showBubble checks before reading segments.
         */
        private DailyProgress stats;

        private DailySummaryProvider statsFactory;

        /**
         * The one date-driven subscription, started in onLoad and released in onDestroy.
         */
        private Subscription subscription;

        private LocalDate selectedDate;

        private UserConfigRepository userConfigRepository;

        private LeafService leafService;

        public UserActivityPresenter(StateStore dataSource,
                                     Context context,
                                     DailySummaryProvider statsFactory,
                                     UserConfigRepository userConfigRepository,
                                     LeafService leafService) {
            this.dataSource = dataSource;
            this.context = context;
            this.statsFactory = statsFactory;
            this.userConfigRepository = userConfigRepository;
            this.leafService = leafService;

            // Seeded from the current state so openAddActivity has a date before the date stream
            // emits.
            selectedDate = this.dataSource.getState().getSelectedDate();
        }

        private ShareInfo buildDialog() {
            // When the activity goal is missing, the share card uses type 1 with the step count as
            // its value. Otherwise it uses type 0 with the day's minutes. The quote comes from a
            // QuoteProvider built on the step count and is picked by the goal percentage, and the
            // card also carries that same percentage.
            int steps = stats.getSteps();
            int mode;
            long value;
            if (stats.isActivityGoalMissing()) {
                mode = 1;
                value = steps;
            } else {
                mode = 0;
                value = stats.getMinutes();
            }
            QuoteProvider qp = new QuoteProvider(context, steps);
            int percent = stats.getPercent();
            return ShareInfo.builder()
                    .setQuote(qp.randomQuote(percent))
                    .setImageResId(R.drawable.ic_tattoo_icon)
                    .setColorResId(R.color.cacao_accent_blue_light)
                    .setType(mode)
                    .setValue(value)
                    .setGoalPercentage(percent)
                    .build();
        }

        private @NonNull List<Object> buildStats(DailyProgress progress,
                                                 Long averageMinutes,
                                                 Long averageSteps,
                                                 UserConfig activitySettings,
                                                 boolean userHasGold) {

            // The warning flag is the negation of the leaf result, so it is set exactly when
            // hasLeaves reported false.
            boolean appleHealthSyncWarning = !userHasGold;

            StatsFactory factory = new StatsFactory(context);

            List<Object> stats = new ArrayList<>();
            // The goal card always comes first. The order of the next two cards depends on whether
            // the activity goal is missing: steps come first when it is, time first otherwise. The
            // distance and step-point cards always close the list, so it holds five entries in
            // every case.
            stats.add(factory.createGoalStats(progress));

            if (progress.isActivityGoalMissing()) {
                stats.add(factory.createActivityStats(progress.getSteps(), averageSteps, appleHealthSyncWarning));
                stats.add(factory.createTimeStats(progress.getMinutes(), averageMinutes));
            } else {
                stats.add(factory.createTimeStats(progress.getMinutes(), averageMinutes));
                stats.add(factory.createActivityStats(progress.getSteps(), averageSteps, appleHealthSyncWarning));
            }

            stats.add(factory.createDistanceStats(progress, averageSteps, activitySettings, appleHealthSyncWarning));
            stats.add(factory.createStepStats(progress.getPoints(), progress.getSessionCount()));
            return stats;
        }

        private void setModel(LocalDate selectedDate, DailyProgress stats) {
            // Both fields are updated before rendering, so later showBubble and openActivityDialog
            // calls read the same day that is on screen.
            this.selectedDate = selectedDate;
            this.stats = stats;
            renderModel(stats, selectedDate);
        }

        private boolean isNotInFuture(LocalDate localDate) {
            LocalDate today = LocalDate.now();
            // True for today and every past day. With today as day D, the days D-1 and D give true
            // and D+1 gives false.
            return today.isAfter(localDate) || today.equals(localDate);
        }

        private boolean isNotToday(LocalDate day) {
            LocalDate today = LocalDate.now();
            return !today.equals(day);
        }

        /**
         * Draws a graph from a generated schedule that cannot be touched, with day labels, stats
         * and the goal star hidden.
         */
        private void renderPlaceholder(UserActivityView view, List<DayWindow> schedule) {
            view.setTouchEnabled(false);
            view.setDayLabelsVisible(false);
            view.setStatsVisible(false);
            view.hideGoalStar();
            view.setGraphData(TimeBar.fromSamples(schedule));
        }

        private void renderGoal(List<DayWindow> schedule) {
            final UserActivityView view = getView();
            // The loop stops at the first complete window, moves the star to its index and labels
            // it with that window's start time. Each incomplete window before it hides the star,
            // so the star stays hidden when no window is complete. An empty schedule leaves the
            // star as it was.
            for (int i = 0; i < schedule.size(); i++) {
                DayWindow interval = schedule.get(i);
                if (interval.complete()) {
                    view.moveGoalToIndex(i);
                    view.setGoalTime(DateTimeUtils.formatDateTime(context, interval.getStart().getMillis()));
                    break;
                } else {
                    view.hideGoalStar();
                }
            }
        }

        private void renderModel(DailyProgress stats, LocalDate selectedDate) {
            UserActivityView view = getView();

            // Three visibility flags come from two dates. The today shortcut shows when the
            // summary's day is not today. The add item shows only when the selected date is today.
            // The add button shows when the summary's day is not in the future.
            view.setTodayItemVisible(isNotToday(stats.getDate().toLocalDate()));
            view.setAddItemVisible(LocalDate.now().equals(selectedDate));
            view.setAddVisible(isNotInFuture(stats.getDate().toLocalDate()));
            view.setMessages(stats.getMessages());

            // The future check comes before the empty check, so a future date shows the future
            // state even when its summary reports no activity.
            if (selectedDate.isAfter(LocalDate.now())) {
                List<DayWindow> placeholderSchedule = ActivityScheduleFactory.createSchedule(context);
                renderPlaceholder(view, placeholderSchedule);

                view.setEmptyVisible(false);
                view.setFutureVisible(true);
                return;
            }

            // A past or current day without activity gets the same placeholder graph, but shows
            // the empty state instead of the future one.
            if (stats.hasNoActivity()) {
                List<DayWindow> placeholderSchedule = ActivityScheduleFactory.createSchedule(context);
                renderPlaceholder(view, placeholderSchedule);

                view.setEmptyVisible(true);
                view.setFutureVisible(false);
                return;
            }

            // Only this path re-enables touch and builds the graph from the day's own segments.
            List<DayWindow> schedule = stats.getSegments();
            view.setGraphData(TimeBar.fromSamples(schedule));
            view.setTouchEnabled(true);
            view.setDayLabelsVisible(true);

            view.setFutureVisible(false);
            view.setEmptyVisible(false);
            view.setStatsVisible(true);

            renderGoal(schedule);
        }

        private Observable<List<Object>> toStats(LocalDate date) {
            // distinctUntilChanged skips an identical summary. setModel runs on the main thread
            // because it writes to the view, and the stream then moves back to io so the combining
            // work stays off the main thread.
            Observable<DailyProgress> progress = statsFactory.getDaySummary(date)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(dailyProgress -> setModel(date, dailyProgress))
                    .observeOn(Schedulers.io());
            // Seven days ending on the selected date
            Observable<? extends List> lastWeek = statsFactory.getDaySummaries(date.minusDays(6), date)
                    .observeOn(Schedulers.computation());
            // combineLatest emits only after all five sources have produced a value, and again
            // whenever any one of them changes; each average stream drops repeated values. The
            // fifth source arrives untyped and is cast to boolean before buildStats.
            return Observable.combineLatest(progress,
                    lastWeek.map((Func1<List, Long>) AverageDuration::average).distinctUntilChanged(),
                    lastWeek.map((Func1<List, Long>) AverageSteps::average).distinctUntilChanged(),
                    userConfigRepository.get(UserConfigRepository.newest()),
                    leafService.hasLeaves(),
                    (dailyProgress, averageMinutes, averageSteps, config, userHasGold) ->
                            buildStats(dailyProgress, averageMinutes, averageSteps, config, (boolean) userHasGold));
        }

        void trackDateSelected(LocalDate selectedDate) {
            Bundle bundle = new Bundle();
            // Counts the days from the selected date up to today: yesterday gives 1, today gives 0
            // and a future date gives a negative number.
            int daysSince = Days.daysBetween(selectedDate, LocalDate.now()).getDays();
            bundle.putInt("date", daysSince);
            AnalyticsTracker.getInstance(context).trackScreen("activity", bundle);
        }

        public void openAddActivity() {
            // Uses the date last stored by setModel or the constructor rather than reading the
            // state again.
            Flow.get(context).set(AddActivityScreen.create(selectedDate));
        }

        public void showBubble(int index) {
            if (!hasView()) {
                return;
            }

            // Returns without doing anything when there is no view, no summary or segments yet, or
            // a negative index.
            if (stats == null || stats.getSegments() == null) {
                return;
            }

            if (index < 0) {
                return;
            }

            final UserActivityView view = getView();
            DayWindow window = stats.getSegments().get(index);

            // The bubble shows the window's start and end in 24-hour form, for example 09:30 -
            // 10:15.
            view.setBubbleTime(window.getStart().toString("HH:mm") + " - " + window.end().toString("HH:mm"));

            // Each handled value sets the title, the steps and calories visibility, the background
            // and the text colour. Only case 1 shows steps, taken from dayIndex, and cases 1 and 2
            // show calories from durationMinutes. Any other value throws IllegalArgumentException,
            // so the analytics event is sent only for a handled window.
            switch (window.getSleepMinutes()) {
                case 3:
                    view.setBubbleTitle(R.string.activity_day_segment_sleep_label);
                    view.setStepsVisible(false);
                    view.setCaloriesVisible(false);
                    view.setBubbleBackground(R.drawable.ic_activity_tag_sleep);
                    view.setBubbleTextColor(context.getResources().getColor(android.R.color.white));
                    break;
                case 2:
                    view.setBubbleTitle(window.getLabel());
                    view.setStepsVisible(false);
                    view.setCaloriesVisible(true);
                    view.setCalories(window.durationMinutes());
                    view.setBubbleBackground(R.drawable.ic_activity_tag_mydays);
                    view.setBubbleTextColor(context.getResources().getColor(R.color.text_dark));
                    break;
                case 1:
                    view.setBubbleTitle(R.string.home_activity_summary_steps_label);
                    view.setStepsVisible(true);
                    view.setSteps(window.dayIndex());
                    view.setCaloriesVisible(true);
                    view.setCalories(window.durationMinutes());
                    view.setBubbleBackground(R.drawable.ic_activity_tag_steps);
                    view.setBubbleTextColor(context.getResources().getColor(R.color.text_dark));
                    break;
                default:
                    throw new IllegalArgumentException(window.getSleepMinutes() + " is not supported");
            }

            AnalyticsTracker.getInstance(context).trackEvent("activity_graph_click");
        }

        public void openGoalScreen() {
            Flow.get(context).set(ActivityGoalScreen.create("active_min_per_day"));
        }

        public void openActivityDialog() {
            ShareInfo model = buildDialog();
            Flow.get(context).set(model);
        }

        public void openUnleashLeaf(int baseTag) {
            // Only base tags 1 and 4 open the leaf screen, always with argument 0; every other tag
            // does nothing.
            final int baseTagSteps = 1;
            final int baseTagYoga = 4;

            if (baseTag == baseTagSteps || baseTag == baseTagYoga) {
                Flow.get(context).set(UnleashLeafScreen.create(0));
            }
        }

        @Override
        protected void onDestroy() {
            // The null check covers a presenter destroyed before onLoad ever assigned the
            // subscription.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            super.onDestroy();
        }

        public boolean onBackPressed() {
            // Always reports the back press as handled, after navigating back through Flow.
            onUpPressed();
            return true;
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            UserActivityView view = getView();
            view.setTitle(R.string.bottom_navigation_activity_label);
            view.setTouchEnabled(true);

            // distinctUntilChanged keeps a repeated date from being tracked or reloaded. switchMap
            // drops the previous date's stats stream as soon as a new date arrives, so results for
            // an old day never reach setStats. An error is logged and ends the subscription, after
            // which the screen stops following date changes.
            subscription = dataSource
                    .select(DateSelector::selectedDate)
                    .distinctUntilChanged()
                    .doOnNext(this::trackDateSelected)
                    .switchMap(localDate -> toStats(localDate))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> getView().setStats(list), e -> Logger2.error(e, "Error while loading activity model"));
        }

        public void onTodayButtonPressed() {
            // Renders nothing itself; it only emits today's date through the state store's date
            // emitter.
            dataSource.getDateEmitter().emit(LocalDate.now());
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }
    }

    public Component component(ScreenComponentFactory factory) {
        // A new UserActivityModule is created on each call and handed to the screen component
        // factory.
        return factory.createUserActivityComponent(new UserActivityModule());
    }

    public class UserActivityModule {
        public UserActivityView createView(Context context) {
            return (UserActivityView) View.inflate(context, R.layout.view_user_activity, null);
        }

        Link<UserActivityPresenter, UserActivityView> createMvp(
                ComponentFactory componentFactory,
                UserActivityPresenterCreator factory,
                UserActivityView view) {
            // The calendar inside this view is registered with the component factory under the key
            // built from (false, true) before the presenter is created.
            componentFactory.viewIn(CalendarPresenter.createComponentKey(false, true), view.getCalendar());
            UserActivityPresenter presenter = factory.create();
            return Link.create(presenter, view);
        }
    }

    public interface Component {
        Link<UserActivityPresenter, UserActivityView> mvp();
    }

}
