/*
 * Drives the meditation screen, which shows a week graph, per-day cards and stats for the date
 * selected in the shared StateStore. onLoad subscribes to the selected date and switches to
 * toStats for each new date. toStats loads the week containing that date, redraws the graph as a
 * side effect and combines the week with averages into a stats list for the view. The presenter
 * keeps the last shown week, session and goal unit between loads. It uses them to decide whether
 * the graph must reset or its goal labels must be rebuilt. Navigation actions push keys onto the
 * history that MeditationFlowActivity dispatches.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.home.calendar.CalendarPresenter;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.MathUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.meditation.GoalStatsFactory;
import app.meditation.MeditationRepository2;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import meditation.model.MeditationBar;
import meditation.model.MeditationStats;
import meditation.model.UserMeditationModel;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractPartial;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.share.QuoteProvider;
import app.share.ShareInfo;

import app.state.DateSelector;
import app.state.StateStore;

import rx.android.schedulers.AndroidSchedulers;
@AutoValue
public abstract class MeditationScreen implements Serializable {

    /**
     * Because the generated value class has no properties, any two instances compare equal.
     */
    public static MeditationScreen create() {
        return new AutoValue_MeditationScreen();
    }

    public MeditationComponentProvider component(ScreenComponentFactory component) {
        // Hands a fresh MeditationComponent to the factory, which returns the provider whose mvp()
        // dispatch uses to get the view.
        return component.createMeditationComponent(new MeditationComponent());
    }

    public class MeditationComponent {

        public Link<MeditationPresenter, MeditationView> createMvp(ComponentFactory helper,
                MeditationPresenter meditationPresenter, MeditationView meditationView) {
            // The view's calendar is registered under a calendar component key before the
            // presenter and view are linked, so the calendar gets its own presenter.
            helper.viewIn(CalendarPresenter.createComponentKey(false, false), meditationView
                    .calendar);
            return Link.create(meditationPresenter, meditationView);
        }

        public MeditationView inflateView(Context context) {
            // The cast requires the layout's root to be a MeditationView; anything else throws
            // ClassCastException.
            return (MeditationView) View.inflate(context, R.layout.screen_meditation, null);
        }
    }

    public interface MeditationComponentProvider {
        Link<MeditationPresenter, MeditationView> mvp();
    }

    public static class MeditationPresenter extends BasePresenter<MeditationView> {

        private Context context;
        private StateStore dateProvider;
        private List<UserMeditationModel> sessions;
        private UserMeditationModel selectedSession;
        private MeditationRepository2 sessionRepository;
        private String lastUnit = "";
        private UserMeditationModel lastSession;
        private Subscription statsSubscription;

        public MeditationPresenter(StateStore dateProvider, Context context,
                MeditationRepository2 sessionRepository) {
            this.context = context;
            this.dateProvider = dateProvider;
            this.sessionRepository = sessionRepository;
            Bundle bundle = new Bundle();
            // Records the screen view with "date" as the number of days from the selected date to
            // today, so the constructor needs a selected date in the state.
            bundle.putInt("date", Days.daysBetween(dateProvider.getState().getSelectedDate(), LocalDate
                    .now()).getDays());
            AnalyticsTracker.getInstance(context).trackScreen("meditation", bundle);
        }

        private List<MeditationBar> buildBars(List<UserMeditationModel> days, final LocalDate
                selectedDay) {
            List<MeditationBar> items = new ArrayList<>();

            // Collections.max throws on an empty list, so days must hold at least one entry; ties
            // compare as 0.
            UserMeditationModel maxDuration = Collections.max(days, (lhs, rhs) -> {
                long lhsDuration = lhs.getTotalDurationInMinutes();
                long rhsDuration = rhs.getTotalDurationInMinutes();
                return lhsDuration == rhsDuration ? 0 : lhsDuration < rhsDuration ? -1 : 1;
            });

            long maxDurationInMilliseconds = maxDuration.getTotalDurationInMinutes();

            for (UserMeditationModel item : days) {
                float value = item.getTotalDurationInMinutes();
                // Values are rescaled onto 0..100 only when the week's largest total exceeds 100.
                // With a maximum of 80, a day with 40 minutes keeps the value 40.
                if (maxDurationInMilliseconds > 100) {
                    value = (float) MathUtils.interpolate(value, 0, maxDurationInMilliseconds,
                            0, 100);
                }

                // The selected day gets the highlight colour pair; every other day gets the
                // default pair.
                boolean selected = item.getDate().isEqual(selectedDay);
                items.add(MeditationBar.create(value, ContextCompat.getColor(context, selected ?
                                R.color.lg_cacao_progress_numbers_light : R.color
                                .lg_cacao_progress_reflected), ContextCompat.getColor(context,
                        selected ? R.color.meditation_active_day_graph : R.color
                                .lg_cacao_progress_numbers), item.getTotalSessions(), item.getGoal
                                ()
                ));
            }
            return items;
        }

        private ShareInfo buildSessionDialog() {
            // Requires selectedSession, which onSessionsLoaded sets; onSharePressed returns early
            // while it is null.
            long minutes = selectedSession.getTotalDurationInMinutes();
            QuoteProvider quoteProvider = new QuoteProvider(context, minutes);
            int percentage = selectedSession.getGoalPercentage();
            String text = quoteProvider.randomTip(percentage);
            return ShareInfo.builder()
                    .setQuote(text)
                    .setImageResId(R.drawable.ic_meditation_share_light)
                    .setColorResId(R.color.flat_button_text)
                    .setType(3)
                    .setValue(minutes)
                    .setGoalPercentage(percentage)
                    .build();
        }

        @NonNull
        private List<Object> buildStats(List<UserMeditationModel> sessions, Long meanDuration,
                Long meanPerfection, LocalDate day) {
            GoalStatsFactory goalStatsFactory = new GoalStatsFactory(context);
            // Assumes the list is ordered by localized weekday, so a day whose localized weekday
            // is 3 reads index 2.
            UserMeditationModel session = sessions.get(DateTimeUtils.getLocalizedDayOfWeek(day) -
                    1);

            List<Object> list = new ArrayList<>();

            Object goalStats = goalStatsFactory.createGoalStats(session);
            list.add(goalStats);
            StatsContainer minutesStats = goalStatsFactory.createMinutesStats(session
                    .getTotalDurationInMinutes(), meanDuration);
            StatsContainer countStats = goalStatsFactory.createCountStats(session
                    .getTotalSessions(), meanPerfection);

            // The goal card always comes first. A minutes-per-day goal puts the minutes card
            // before the count card, and any other unit reverses them.
            if (isSessionLong(session)) {
                list.add(minutesStats);
                list.add(countStats);
            } else {
                list.add(countStats);
                list.add(minutesStats);
            }
            return list;
        }

        // Redraw when today's goal crosses the 100% mark in either direction
        private boolean shouldRedrawBars(UserMeditationModel selectedSession) {
            // With no previous session the bars are always redrawn. With a previous session dated
            // on another day they are never redrawn by this check. Moving today from 95% to 100%
            // returns true, while 100% to 120% returns false.
            if (lastSession == null) {
                return true;
            }

            if (!LocalDate.now().equals(lastSession.getDate())) {
                return false;
            }

            int oldGoal = lastSession.getGoalPercentage();
            int newGoal = selectedSession.getGoalPercentage();
            return (oldGoal >= 100 && newGoal < 100) || (oldGoal < 100 && newGoal >= 100);
        }

        private boolean isSessionsChanged(List<UserMeditationModel> sessions) {
            // An empty cache counts as changed; otherwise only the first dates of the two weeks
            // are compared. The incoming list must be non-empty.
            return this.sessions.isEmpty() || !this.sessions.get(0).getDate().isEqual
                    (sessions.get(0).getDate());
        }

        private void onSessionsLoaded(LocalDate day, List sessions) {
            // Sets selectedSession before showDay runs, because showDay reads its cards. The cache
            // is assigned only after showDay, so showDay's change checks compare against the
            // previous week.
            selectedSession = (UserMeditationModel) sessions.get(DateTimeUtils
                    .getLocalizedDayOfWeek(day) - 1);
            showDay(sessions, day);
            this.sessions = sessions;
        }

        private List combineStats(LocalDate day, List sessions, Long meanDuration, Long
                meanPerfection) {
            return buildStats(sessions, meanDuration, meanPerfection, day);
        }

        private boolean hasColumnCountChanged(UserMeditationModel newSession) {
            // Dereferences lastSession without a check. In showDay it comes after shouldRedrawBars
            // in an || chain, which short-circuits when lastSession is null.
            return lastSession.getExercises().size() != newSession.getExercises().size();
        }

        private void updateWeekLabels(List<UserMeditationModel> days, LocalDate selectedDay) {
            MeditationView view = getView();

            for (int i = 0; i < days.size(); i++) {
                UserMeditationModel day = days.get(i);
                // Labels are the abbreviated weekday name, uppercased in the default locale.
                view.setDayLabel(i, day.getDate().toString("EEE").toUpperCase(Locale.getDefault()
                ));
                // Only the column for the selected weekday is white; the others use the divider
                // colour.
                if (DateTimeUtils.getLocalizedDayOfWeek(selectedDay) == (i + 1)) {
                    view.setDayColor(i, R.color.solid_white);
                } else {
                    view.setDayColor(i, R.color.solid_divider);
                }
            }
        }

        private boolean isDateInPast(LocalDate day) {
            LocalDate now = LocalDate.now();
            // Today counts as past, so actions stay visible for today.
            return now.isAfter(day) || now.equals(day);
        }

        private boolean isNotToday(LocalDate day) {
            return !LocalDate.now().equals(day);
        }

        private boolean isSessionLong(UserMeditationModel newSession) {
            return newSession.hasMinutesPerDayUnit();
        }

        private void showEmptyDay(MeditationView view, LocalDate day) {
            // Future days show a placeholder week with goal labels but no cards or stats, and the
            // graph stops taking touches.
            List<UserMeditationModel> sessions = MeditationDayPlanner.planDays(day);
            List<MeditationBar> bars = buildBars(sessions, day);

            view.setGraphData(bars, 2, true);
            updateBarColors(sessions, bars);
            view.setInteractive(false);
            view.setCards(new ArrayList<>());
            view.setStatsVisible(false);
            view.setOverlayVisible(true);
            // Clearing the cache makes onBarSelected ignore touches and makes the next load count
            // as a changed week. lastUnit is pinned so a later minutes goal resets the graph.
            this.sessions.clear();
            lastUnit = "sessions/day";
        }

        private void updateBarColors(List<UserMeditationModel> sessions, List<MeditationBar>
                bars) {
            MeditationView view = getView();
            view.clearGraphLabels();

            for (int idx = 0; idx < sessions.size(); idx++) {
                UserMeditationModel session = sessions.get(idx);
                // Labels are added only to bars whose day reached at least 100% of its goal.
                if (session.getGoalPercentage() >= 100) {
                    view.addGraphLabel(idx, session, bars.get(idx));
                }
            }
        }

        private void showDay(List<UserMeditationModel> sessions, LocalDate day) {
            MeditationView view = getView();
            updateWeekLabels(sessions, day);

            List<MeditationBar> bars = buildBars(sessions, day);

            UserMeditationModel session = sessions.get(DateTimeUtils.getLocalizedDayOfWeek(day) - 1
            );

            String unit = session.getGoal().unit();

            // Graph type 1 is used for "min/day" goals and 2 for any other unit. A unit different
            // from the last shown one resets the graph state.
            int type = unit.equals("min/day") ? 1 : 2;

            boolean resetState = !unit.equals(lastUnit);
            view.setGraphData(bars, type, resetState);
            view.setTodayMenuVisible(isNotToday(day));
            view.setShareMenuVisible(LocalDate.now().equals(day));
            view.setActionsVisible(isDateInPast(day));

            // A future date goes to showEmptyDay, and lastUnit and lastSession are then not
            // updated.
            if (day.isAfter(LocalDate.now())) {
                showEmptyDay(view, day);
            } else {
                view.setInteractive(true);
                view.setOverlayVisible(false);
                view.setStatsVisible(true);
                // When the week, unit, 100% crossing or exercise count changed, the labels are
                // cleared here and rebuilt for the bars at 100% below.
                if (!day.isAfter(LocalDate.now()) && (isSessionsChanged(sessions) || resetState
                        || shouldRedrawBars(session) || hasColumnCountChanged(session))) {
                    getView().clearGraphLabels();
                }

                if (isSessionsChanged(sessions) || resetState || shouldRedrawBars(session) ||
                        hasColumnCountChanged(session)) {
                    updateBarColors(sessions, bars);
                }

                // Only days shown with real data become the baseline for the next comparison.
                lastUnit = unit;
                lastSession = session;
                view.setCards(selectedSession.getCards());
            }
        }

        private Observable<List<Object>> toStats(final LocalDate day) {
            final String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();

            // This stream emits the week for the day, skips identical repeats and, on the main
            // thread, refreshes the graph through onSessionsLoaded before its value reaches the
            // combination.
            Observable<List<UserMeditationModel>> o1 = sessionRepository.createDetailLoader(userId)
                    .progressOnDate(day)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(list -> MeditationPresenter.this.onSessionsLoaded(day, list));

            Observable<List<UserMeditationModel>> stats = sessionRepository.createDetailLoader
                    (userId).progressBetween(day.minusDays(6), day.plusDays(1)).observeOn(Schedulers
                    .computation());

            Observable<Long> averageDuration = stats.map(MeditationStats::averageDurationInMinutes)
                    .distinctUntilChanged();

            Observable<Long> averagePerfection = stats.map(MeditationStats::averageGoalPercentage)
                    .distinctUntilChanged();

            // combineLatest waits until the week and both averages have each emitted once. After
            // that it rebuilds the stats list whenever any of the three changes.
            return Observable.combineLatest(o1, averageDuration, averagePerfection, (o, avgDur,
                    avgPerf) -> MeditationPresenter.this.combineStats(day, o, avgDur, avgPerf));
        }

        void openList() {
            // Pushing this key makes the activity's dispatch open the list activity instead of
            // replacing the view.
            Flow.get(context).set(MeditationListScreen.create());
        }

        void onBarSelected(int day) {
            // Touches are ignored while the cache is empty, which is the case on future days. They
            // are also ignored for negative positions such as the -2 that positionForOffset
            // returns between bars.
            if (!hasView() || sessions.isEmpty()) {
                return;
            }

            if (day < 0) {
                return;
            }

            MeditationView view = getView();

            // The position is used as a direct index into the cached week, so it must be below the
            // week's size.
            final UserMeditationModel session = sessions.get(day);

            AbstractPartial currentDate = session.getDate();

            // The bubble title reads as the abbreviated weekday followed by day/month.
            view.setBubbleTime(String.format("%s %s", session.getDate().toString("EEE"), session
                    .getDate().toString("dd/MM")));

            view.setDurationVisible(true);
            view.setDuration((int) session.getTotalDurationInMinutes());

            view.setSessionsVisible(true);
            view.setSessions(session.getTotalSessions());

            view.setBubbleTextColor(context.getResources().getColor(R.color.bubble_text));
            // The two edge columns use the "first" bubble shapes; the selected date gets the light
            // variant of either shape.
            if (day == 0 || day == 6) {
                if (currentDate.isEqual(dateProvider.getState().getSelectedDate())) {
                    view.setBubbleBackground(R.drawable.bg_bubble_first_light);
                } else {
                    view.setBubbleBackground(R.drawable.ic_bubble_first_active);
                }
            } else {
                if (currentDate.isEqual(dateProvider.getState().getSelectedDate())) {
                    view.setBubbleBackground(R.drawable.bg_bubble_middle_light);
                } else {
                    view.setBubbleBackground(R.drawable.ic_bubble_middle_active);
                }
            }
            AnalyticsTracker.getInstance(context).trackEvent("meditation_graph_click");
        }

        void openGoals() {
            Flow.get(context).set(MeditationGoalScreen.create());
        }

        void onSharePressed() {
            if (selectedSession == null) {
                return;
            }

            ShareInfo shareInfo = buildSessionDialog();
            // The activity's dispatch handles a ShareInfo key by opening the share activity.
            Flow.get(context).set(shareInfo);
        }

        void logDateChanged(LocalDate change) {
            Bundle bundle = new Bundle();
            // Logs the number of days from the newly selected date to today, once per distinct
            // date change.
            bundle.putInt("date", Days.daysBetween(change, LocalDate.now()).getDays());
            AnalyticsTracker.getInstance(context).trackScreen("meditation", bundle);
        }

        @Override
        protected void onDestroy() {
            // Stops the date and stats streams so no further results reach the view after
            // destruction.
            if (statsSubscription != null && !statsSubscription.isUnsubscribed()) {
                statsSubscription.unsubscribe();
            }
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Starting from an empty cache makes the first load count as a changed week.
            sessions = new ArrayList<>();
            // switchMap drops the previous date's loaders when a new date arrives, so only the
            // latest date updates the view. An error is logged and ends the stream.
            statsSubscription = dateProvider.select(DateSelector::selectedDate)
                    .distinctUntilChanged()
                    .doOnNext(this::logDateChanged)
                    .switchMap(this::toStats)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> getView().setStats(list), e -> Logger2.error(e,
                            "Error while loading meditation stats"));
            getView().setTitle(R.string.activity_sessions_title);
        }

        void onTodayButtonPressed() {
            // The emitted date comes back through the onLoad subscription, which logs it and
            // reloads.
            dateProvider.getDateEmitter().emit(LocalDate.now());
        }

        public void onUpPressed() {
            // Going back from the first screen reaches the finish key, which closes the activity.
            Flow.get(context).goBack();
        }
    }
}
