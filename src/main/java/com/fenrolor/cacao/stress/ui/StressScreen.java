/*
 * Defines the stress screen as a value object that wires a view factory into a screen component,
 * together with the presenter that drives the view. On load, the presenter follows the store's
 * selected date and logs each new date. It reads the newest user-data end time to set legend
 * labels and sync overlays, then loads the leaf goal and stress summary for that date and turns
 * them into stats for the view. Each stage uses switchMap, so work for a date is dropped once
 * another date is selected. Future dates and dates after the last sync get an overlay with
 * placeholder graph data based on fertility state.
 */
package com.fenrolor.cacao.stress.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.util.Pair;

import app.home.calendar.CalendarPresenter;
import app.di.ScreenComponentFactory;
import app.fertility.FertilityManager;
import app.state.DateSelector;
import app.state.StateStore;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.stress.StressCalculation;
import com.fenrolor.cacao.stress.StressInfoAdapter;
import com.fenrolor.cacao.stress.StressStatsCreator;
import com.fenrolor.cacao.stress.UserStressService;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import logging.Logger2;
import functions.EmptyAction;
import dates.DateUtils2;

@AutoValue
public abstract class StressScreen implements Serializable {

    public static StressScreen create() {
        return new AutoValue_StressScreen();
    }

    /**
     * Gives the component factory a StressViewFactory that carries the navigator; the resulting
     * component's mvp() yields the linked presenter and view that StressActivity shows.
     */
    public StressComponent component(ScreenComponentFactory screenComponentFactory, StressPresenter.StressNavigator navigator) {
        return screenComponentFactory.createStressComponent(new StressViewFactory(navigator));
    }

    public class StressViewFactory {
        private StressPresenter.StressNavigator navigator;

        public StressViewFactory(StressPresenter.StressNavigator navigator) {
            this.navigator = navigator;
        }

        public StressView view(Context context) {
            // Inflates view_stress with no parent, so the layout's root must be a StressView for
            // this cast to succeed.
            return (StressView) View.inflate(context, R.layout.view_stress, null);
        }

        Link<StressPresenter, StressView> mvpLink(ComponentFactory componentFactory, StressPresenterFactory presenterFactory, StressView view) {
            // Attaches the embedded calendar view to the component factory under a calendar
            // presenter key built from two flags, before the stress presenter is created and
            // linked to the view.
            componentFactory.viewIn(CalendarPresenter.createComponentKey(false, true), view.calendar);
            return Link.create(presenterFactory.create(navigator), view);
        }
    }

    public interface StressComponent {
        Link<StressPresenter, StressView> mvp();
    }

    public static class StressPresenter extends BasePresenter<StressView> {
        private final Context context;
        private final StateStore store;
        private final StressNavigator navigator;
        private final UserStressService userStressService;
        private final FertilityManager fertilityService;
        private final UserDataRepository userDataRepository;
        private final LeafGoalRepository goalRepository;
        /**
         * Holds the main date-driven stream started in onLoad, while dummyDataSubscription holds
         * the placeholder fertility observation; onDestroy releases both.
         */
        private Subscription subscription;
        private Subscription dummyDataSubscription;

        public StressPresenter(
                StressNavigator navigator, Context context, StateStore store,
                UserStressService userStressService,
                UserDataRepository userDataRepository, FertilityManager fertilityService, LeafGoalRepository goalRepository
        ) {
            this.context = context;
            this.store = store;
            this.navigator = navigator;
            this.userStressService = userStressService;
            this.fertilityService = fertilityService;
            this.userDataRepository = userDataRepository;
            this.goalRepository = goalRepository;
        }

        /**
         * Maps a value in 0..1 onto offset..1, so zero sits on the offset ring instead of the
         * center. With offset 0.2: input 0 gives 0.2, input 0.5 gives 0.2 + 0.8 × 0.5 = 0.6, and
         * input 1 gives 1.
         */
        private float recalculateValue(float inputValue, float initialOffset) {
            return initialOffset + (1 - initialOffset) * inputValue;
        }

        // Shifts today's and yesterday's values outward by the overall initial offset from the graph's center.
        private List<StressCalculation.StressItem> recalculateStressItems(List<StressCalculation.StressItem> stressItems, StressFactors.OverallFactors overall) {
            float initialOffset = overall.initialOffsetFromCenter();
            return StreamSupport.stream(stressItems).map(stressCalc -> {
                float calculatedTodayValue = recalculateValue(stressCalc.todayValue(), initialOffset);
                float calculatedYesterdayValue = recalculateValue(stressCalc.yesterdayValue(), initialOffset);
                return stressCalc.toBuilder()
                        .todayValue(calculatedTodayValue)
                        .yesterdayValue(calculatedYesterdayValue)
                        .build();
            }).collect(Collectors.toList());
        }

        private int calculateStressColor(float value, StressFactors.OverallFactors overall) {
            // Both thresholds are inclusive upper bounds. A value equal to mediumThreshold stays
            // green, a value equal to highThreshold is yellow, and anything above is red. Color
            // resource ids are returned, not resolved colors.
            if (value <= overall.mediumThreshold()) {
                return R.color.spider_graph_ring_green;
            } else if (value <= overall.highThreshold()) {
                return R.color.spider_graph_ring_yellow;
            } else {
                return R.color.spider_graph_ring_red;
            }
        }

        private boolean isInFuture(LocalDate date) {
            return date.isAfter(LocalDate.now());
        }

        void logDateChanged(LocalDate date) {
            Bundle bundle = new Bundle();
            // Records how many days the selected date lies before today; future dates give
            // negative counts, e.g. tomorrow gives -1.
            bundle.putInt("date", Days.daysBetween(date, LocalDate.now()).getDays());
            AnalyticsTracker.getInstance(context).trackScreen("stress", bundle);
        }

        private List<StressInfoAdapter.StressInfo> prepareListInfoItems() {
            List<StressInfoAdapter.StressInfo> infoList = new ArrayList<>();
            infoList.add(StressInfoAdapter.StressInfo.create(context.getString(R.string.stress_info_question_title1), context.getString(R.string.stress_info_question_1)));
            infoList.add(StressInfoAdapter.StressInfo.create(context.getString(R.string.stress_info_question_title2), context.getString(R.string.stress_info_question_2)));
            // Only the third answer is parsed as HTML; the others are plain strings.
            infoList.add(StressInfoAdapter.StressInfo.create(context.getString(R.string.stress_info_question_title3), Html.fromHtml(context.getString(R.string.stress_info_question_3))));
            infoList.add(StressInfoAdapter.StressInfo.create(context.getString(R.string.stress_info_question_title4), context.getString(R.string.stress_info_question_4)));
            return infoList;
        }

        private void showFutureOverlay(LocalDate date) {
            StressView view = getView();
            view.showOverlayLayout(true);
            view.showSyncWarning(false);
            view.setLegendLabels(context.getString(R.string.stress_today), context.getString(R.string.stress_yesterday));
            view.setOverlayTexts(R.string.stress_not_available, R.string.stress_future_overlay);
            // The legend labels stay fixed to today and yesterday here, because there are no real
            // dates to show.
            showDummyData(date);
        }

        private void showDummyData(LocalDate date) {
            // Emits null when menstrual tracking is off, PERIOD when tracking is on but no model
            // exists for the date, and otherwise the model's state. Only the first config is used,
            // but the per-date model stream keeps emitting.
            Observable<FertilityModel.State> fertilityStateObservable = fertilityService.getFertilityConfigs()
                    .first()
                    .map(FertilityManager.FertilityConfig::trackMenstrualCycle)
                    .switchMap(trackCircle ->
                            fertilityService.observeFertilityOn(date)
                                    .map(model -> {
                                        if (!trackCircle) {
                                            return null;
                                        } else if (model == null) {
                                            return FertilityModel.State.PERIOD;
                                        } else return model.getState();
                                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // Cancels the earlier placeholder observation so only the latest requested date's
            // fertility state reaches the view.
            if (dummyDataSubscription != null) dummyDataSubscription.unsubscribe();
            dummyDataSubscription = fertilityStateObservable.subscribe(fertilityState -> {
                StressView view = getView();
                // The view may be detached by the time an asynchronous emission arrives.
                if (view != null) {
                    view.showEmptySpiderGraphView(fertilityState);
                }
            }, throwable -> Logger2.error(throwable, "Error while observing fertility config and state"));

            // Stats are cleared right away instead of waiting for the fertility result.
            getView().showEmptyStats();
        }

        private void showSyncOverlay(LocalDate date) {
            StressView view = getView();
            view.showOverlayLayout(true);
            showDummyData(date);
            // This date is the last sync date passed in by updateUiForLastSyncTime, not the
            // selected date. If the last sync was three days ago, 3 is formatted into the message;
            // for one day or less, the unformatted resource is used.
            int daysNotSynced = Days.daysBetween(date, LocalDate.now()).getDays();
            if (daysNotSynced > 1) {
                view.setOverlayTexts(R.string.stress_not_synced, context.getResources().getString(R.string.stress_days_not_synced, daysNotSynced));
            } else view.setOverlayTexts(R.string.stress_not_synced, R.string.stress_days_not_synced);
        }

        private void updateView(LocalDate date, Pair<StressCalculation.StressSummary, UserStressService.DailyStressInputs> stressCalculation) {
            // The today button appears for every date except today.
            getView().showTodayButton(!DateUtils2.isToday(date));

            // The future check comes before the null check, so future dates show their overlay
            // even when no stress data exists.
            if (isInFuture(date)) {
                showFutureOverlay(date);
                return;
            }
            // Null means there was no data for the date (see toStats); the view stays as
            // updateUiForLastSyncTime left it.
            if (stressCalculation == null) {
                return;
            }
            StressCalculation.StressSummary stressSummary = stressCalculation.first;
            StressView view = getView();
            // The summed stress only chooses the ring color; the individual items are rescaled
            // separately below.
            float summedStress = stressSummary.calculateSummedStress();

            StressFactors.OverallFactors overall = stressSummary.overall();
            int color = calculateStressColor(summedStress, overall);

            view.setSpiderGraphFilledColor(color);
            view.showOverlayLayout(false);

            List<StressCalculation.StressItem> calculatedStressItems = recalculateStressItems(stressSummary.items(), overall);
            view.setSpiderGraphValues(calculatedStressItems);
        }

        private void updateUiForLastSyncTime(LocalDate date, DateTime lastSync) {
            StressView view = getView();
            view.showSyncWarning(false);
            LocalDate lastSyncDate = lastSync.toLocalDate();
            // The selected date is later than the last sync day, so an overlay with placeholder
            // data is shown, keyed to the last sync date.
            if (date.isAfter(lastSyncDate)) {
                view.setLegendLabels(context.getString(R.string.stress_today), context.getString(R.string.stress_yesterday));
                showSyncOverlay(lastSyncDate);
                return;
            }
            view.showOverlayLayout(false);
            // By default the labels are the short-format dates of the selected day and the day
            // before.
            String todayLabel = DateTimeFormat.shortDate().print(date);
            String yesterdayLabel = DateTimeFormat.shortDate().print(date.minusDays(1));
            // This applies only when viewing today and the last sync was today. The label then
            // shows the sync time, and a warning appears after 60 minutes, e.g. a sync at 9:00
            // checked at 10:05 is 65 minutes old and shows the warning.
            if (date.equals(LocalDate.now()) && lastSyncDate.equals(LocalDate.now())) {
                if (Minutes.minutesBetween(lastSync, DateTime.now()).getMinutes() >= 60) view.showSyncWarning(true);
                todayLabel = context.getString(R.string.stress_today_with_time, DateTimeUtils.formatDateTime(context, lastSync.getMillis()));
                yesterdayLabel = context.getString(R.string.stress_yesterday);
            }
            view.setLegendLabels(todayLabel, yesterdayLabel);
        }

        public void onTodayButtonPressed() {
            // Emitting into the store drives the selected-date stream that onLoad subscribes to.
            store.getDateEmitter().emit(LocalDate.now());
        }

        void onInfoButtonPressed() {
            getView().showInfo(prepareListInfoItems());
        }

        private Observable<LocalDate> lastSyncTime(LocalDate date) {
            // Passed as the fallback; its data end is now, so when it is used, only a future
            // selected date counts as after the last sync.
            UserData defaultUserData = new UserData();
            defaultUserData.setDataEnd(DateTime.now());

            return userDataRepository.getNewestOrDefault(defaultUserData)
                    .map(UserData::getDataEnd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(lastSync -> updateUiForLastSyncTime(date, lastSync))
                    .map(dateTime -> date)
                    .observeOn(Schedulers.io());
        }

        private Observable<List<Object>> toStats(LocalDate date) {
            // Takes the first goal from the query result and reruns the stress lookup only when
            // that goal changes.
            return goalRepository.query(LeafGoalRepository.lastBeforeDateOrDefault(date))
                    .map(leafGoals -> leafGoals.get(0))
                    .distinctUntilChanged()
                    .switchMap(leafGoal -> userStressService.getStressItem(date)
                            .onErrorReturn(t -> {
                                if (t instanceof UserStressService.NoDataException) return null;
                                throw new RuntimeException(t);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(stressSummaryDailyStressInputsPair -> updateView(date, stressSummaryDailyStressInputsPair))
                            .filter(EmptyAction::isNotNull)
                            .observeOn(Schedulers.computation())
                            .map(stressSummaryDailyStressInputsPair -> new StressStatsCreator(context, stressSummaryDailyStressInputsPair.second, stressSummaryDailyStressInputsPair.first, leafGoal)
                                    .createStats(date)));
        }

        @Override
        protected void onLoad() {
            // Only a new date moves through the chain, because distinctUntilChanged ignores
            // repeats; switchMap abandons the previous date's sync and stats work.
            subscription = store.select(DateSelector::selectedDate)
                    .distinctUntilChanged()
                    .doOnNext(this::logDateChanged)
                    .switchMap(date -> lastSyncTime(date))
                    .switchMap(date -> toStats(date))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stats -> getView().setStats(stats),
                            throwable -> {
                                Logger2.error(throwable, "Error while observing stress item");
                            });

            // Tapping a graph image jumps the view pager to the matching page.
            getView().registerOnImageClickListener(this::setSelectedItem);
        }

        // Maps the index of the tapped image to the matching view pager page
        private void setSelectedItem(int imageId) {
            // Worked mapping: indices 0, 1 and 2 go to pages 1, 2 and 3; indices 3 and 4 both go
            // to page 4; any other value goes to page 0.
            switch (imageId) {
                case 0:
                    getView().setCurrentViewPagerItem(1);
                    break;
                case 1:
                    getView().setCurrentViewPagerItem(2);
                    break;
                case 2:
                    getView().setCurrentViewPagerItem(3);
                    break;
                case 3:
                case 4:
                    getView().setCurrentViewPagerItem(4);
                    break;

                default:
                    getView().setCurrentViewPagerItem(0);
            }
        }

        @Override
        protected void onDestroy() {
            // Both streams are released before the base teardown so no callback reaches a
            // destroyed view.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            if (dummyDataSubscription != null) dummyDataSubscription.unsubscribe();
            super.onDestroy();
        }

        public void onUpPressed() {
            // Up behaves like back: an open info panel is closed first, and only otherwise does
            // the navigator close the screen.
            boolean handled = onBackPressed();
            if (!handled) {
                navigator.goBack();
            }
        }

        public boolean onBackPressed() {
            StressView view = getView();
            // Returns true only when it actually hid the info panel, so callers fall through to
            // leaving the screen.
            boolean isInfoShown = view.isInfoShown();
            if (isInfoShown) {
                view.hideInfo();
                return true;
            } else {
                return false;
            }
        }

        public interface StressNavigator {
            void goBack();
        }
    }
}
