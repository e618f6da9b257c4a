/*
 * Defines the home dashboard screen: a serializable value with no properties builds a component
 * whose module creates a presenter and inflates its HomeView. On load, the presenter subscribes to
 * the selected date, the per-card dashboard streams from DashboardStates, privacy-policy and
 * app-version checks and the repository update stream, all into one CompositeSubscription that is
 * cleared on destroy. Once device data exists, a sync pipeline merges button clicks, swipe-widget
 * expansion and recent sync-task results to expand or collapse the swipe widget. The remaining
 * package-private methods handle clicks by navigating with Flow or by emitting a new selected date
 * into the StateStore.
 */
package com.fenrolor.cacao.home;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.data.model.AppVersion;
import com.fenrolor.cacao.data.model.HydrationDayModel;
import com.fenrolor.cacao.data.model.LocalData;
import com.fenrolor.cacao.data.model.PrivacyPolicy;
import com.fenrolor.cacao.data.model.ReproductiveHealth;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.diary.DiaryNavigator;
import com.fenrolor.cacao.diary.calendar.FullCalendarLauncherKt;
import com.fenrolor.cacao.legal.PrivacyPolicyLegalScreen;
import com.fenrolor.cacao.meditation.ui.MeditationScreen;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.ui.widget.SwipeWidget;
import com.fenrolor.cacao.ui.widget.sync.SyncController.SyncItem;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.ComponentKey;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import auth.AccountUtils;

import app.dashboard.DashboardStates;

import dates.DateUtils2;

import app.di.ScreenComponentFactory;

import app.firmware.SyncEventRecorder;

import flow.Flow;

import functions.EmptyAction;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.trello.rxlifecycle.LifecycleProvider;

import logging.Logger2;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import googlefit.ActivityScopeHelper;

import app.state.DateSelector;
import app.state.State;
import app.state.StateStore;
import app.state.SyncStateProvider.SyncTasks;

/**
 * Declares no abstract properties, so the generated subclass holds no fields and any two instances
 * compare equal.
 */
@AutoValue
public abstract class HomeScreen implements Serializable {

    /**
     * Returns a new generated instance on each call; with no properties to set, there is nothing
     * to pass.
     */
    public static HomeScreen create() {
        return new AutoValue_HomeScreen();
    }

    /**
     * Wraps the three collaborators in a HomeModule and lets the factory build the component; the
     * component's link pairs the presenter with the view.
     */
    public HomeComponent getComponent(ScreenComponentFactory componentFactory,
                                      SyncEventRecorder syncEventRecorder,
                                      ActivityScopeHelper activityScopeHelper,
                                      DashboardStates stateFactory) {
        // Argument order differs from this method's parameters. HomeModule takes activityScopeHelper
        // first.
        return componentFactory.createHomeComponent(
                new HomeModule(activityScopeHelper, syncEventRecorder, stateFactory));
    }


    /**
     * The only exposed binding is the presenter–view link, which the caller uses to attach the
     * two.
     */
    public interface HomeComponent {

        Link<HomePresenter, HomeView> mvp();

    }

    /**
     * A non-static inner class, so each module instance also holds a reference to the HomeScreen
     * that created it.
     */
    public class HomeModule {

        /**
         * These three values are kept only so that createPresenter can pass them on to the
         * presenter builder.
         */
        private final ActivityScopeHelper activityScopeHelper;
        private final SyncEventRecorder syncEventRecorder;
        private final DashboardStates stateFactory;

        public HomeModule(final ActivityScopeHelper activityScopeHelper,
                          final SyncEventRecorder syncEventRecorder,
                          final DashboardStates stateFactory) {
            this.activityScopeHelper = activityScopeHelper;
            this.syncEventRecorder = syncEventRecorder;
            this.stateFactory = stateFactory;
        }

        /**
         * The builder receives just the three values this module holds; the returned link ties
         * presenter and view to the given activity lifecycle provider.
         */
        public Link<HomePresenter, HomeView> createPresenter(final ComponentFactory componentFactory,
                                                             final HomeView homeView,
                                                             final HomePresenterBuilder homePresenterBuilder,
                                                             final LifecycleProvider<ActivityEvent> appLifecycle) {
            HomePresenter presenter = homePresenterBuilder.build(activityScopeHelper,
                    syncEventRecorder,
                    stateFactory);

            return Link.createWithLifecycle(presenter, homeView, appLifecycle);
        }

        public HomeView inflateView(final Context context) {
            // Inflating with a null parent applies no parent layout params, and the cast requires
            // the layout's root element to be a HomeView; any other root would throw
            // ClassCastException here.
            return (HomeView) View.inflate(context, R.layout.v_home_screen, null);
        }
    }

    /**
     * Acts as the DashboardInput for the state factories, supplying date streams and default
     * states, while its own onLoad subscribes the view to the resulting state streams.
     */
    public static class HomePresenter extends BasePresenter<HomeView>
            implements DashboardStates.DashboardInput {

        private final Context context;
        private final StateStore stateStore;
        private final ActivityScopeHelper activityScopeHelper;
        private final SyncEventRecorder syncEventRecorder;
        private final ComponentFactory componentProvider;
        private final LegalRepository legalRepository;
        private final WellnessRepository wellnessRepository;
        private final UserDocumentRepository userDocumentRepository;

        /**
         * Holds every subscription made during onLoad; clear() in onDestroy unsubscribes them all
         * and leaves the composite usable for the next load.
         */
        private CompositeSubscription subscriptions =
                new CompositeSubscription();

        // Ignores double clicks on refresh button
        private long lastClickTime = 0;

        /**
         * Emits true when the store lists at least one sync device; distinctUntilChanged means
         * toggleSync runs again only when that flips between empty and non-empty.
         */
        private final Observable<Boolean> hasData;
        private final Observable<DashboardStates.HydrationState> userConfigState;
        private final Observable<DashboardStates.ScreenState> homeState;
        private final Observable<DashboardStates.ScreenState> dailyState;
        private final Observable<AppVersion> requiredVersion;

        public HomePresenter(final ActivityScopeHelper activityScopeHelper,
                             final SyncEventRecorder syncEventRecorder,
                             final DashboardStates stateFactory,
                             final Context context,
                             final StateStore stateStore,
                             final ComponentFactory componentProvider,
                             final WellnessRepository wellnessRepository,
                             final UserDocumentRepository userDocumentRepository) {
            this.syncEventRecorder = syncEventRecorder;
            this.context = context;
            this.stateStore = stateStore;
            this.activityScopeHelper = activityScopeHelper;
            this.componentProvider = componentProvider;
            // Taken from the application-wide component holder rather than the constructor, so
            // that holder must already be set up when a presenter is built.
            this.legalRepository = CacaoApplication.CacaoApplicationHolder.getComponent().legalRepository();
            this.wellnessRepository = wellnessRepository;
            this.userDocumentRepository = userDocumentRepository;

            // stateStore and context are assigned above before this presenter is handed to the
            // state factories below, because the DashboardInput methods those factories may call
            // read these fields.
            hasData = stateStore.select(State::getSyncDevices)
                            .map(HomePresenter::hasEntries)
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread());

            userConfigState = stateFactory.stressState(this).stateStream();
            homeState = stateFactory.sleepState(this).state();
            dailyState = stateFactory.hydrationState(this).state();
            requiredVersion = stateFactory.observeAppVersion();
        }

        @Override
        public Observable<LocalDate> selectedDateStream() {
            // replay(1).refCount() shares one store subscription among concurrent subscribers and
            // hands the latest date to late ones; the upstream is dropped when the last subscriber
            // leaves. Each call builds a separate shared stream.
            return stateStore.select(DateSelector::selectedDate)
                    .replay(1)
                    .refCount();
        }

        @Override
        public Observable<LocalDate> defaultDateStream() {
            // Same sharing as selectedDateStream, but for the default date selected in the store.
            return stateStore.select(DateSelector::defaultDate)
                    .replay(1)
                    .refCount();
        }

        @Override
        public DashboardStates.ScreenState defaultScreenState() {
            return DashboardStates.ScreenState.defaultScreen(context);
        }

        @Override
        public DashboardStates.HydrationState defaultHydrationState() {
            return DashboardStates.HydrationState.defaultState();
        }

        /**
         * Only clears the composite; the view and the widget consumer registered in
         * observeSwipeExpanded are not touched here.
         */
        @Override
        protected void onDestroy() {
            subscriptions.clear();
        }

        @Override
        protected void onLoad() {
            // Every selected date in the store updates the date label and the today and next-day
            // buttons on the main thread; errors are only logged.
            Subscription dateSub =
                    stateStore.select(DateSelector::selectedDate)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    this::showDate,
                                    e -> Logger2.error(e, "Error while observing date.")
                            );

            subscriptions.add(dateSub);

            // Empties the card adapter so cards from an earlier load are not shown until
            // observeCards emits the current list.
            getView().getAdapter().clear();

            showLoading();

            // Subscribe all before performing sync
            subscribeAll();

            // switchMap unsubscribes the previous sync pipeline each time hasData flips, so only
            // one pipeline is live at a time; values are discarded because updateSyncView already
            // runs in doOnNext.
            Subscription toggleSub = hasData
                            .switchMap(this::toggleSync)
                            .subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::log);

            subscriptions.add(toggleSub);

            // The remote config flag is read once per load, so a change to it takes effect on the
            // next load.
            getView().setAddEventVisible(RemoteConfig.getInstance().isAddEventEnabled());

            // The flag is cleared before the click is posted, so the automatic sync click happens
            // once each time the flag is set, not on every reload of this screen.
            if (CacaoApplication.CacaoApplicationHolder.isInitialized()) {
                CacaoApplication.CacaoApplicationHolder.setInitialized(false);

                // performClick goes through the button's click listeners, including the RxView
                // stream in observeSyncClicks when the sync pipeline is subscribed.
                getView().postDelayed(
                        this::triggerSyncClick,
                        500 // ms
                );
            }

            // The repository's update subscription joins the composite so it ends with the others
            // in onDestroy.
            subscriptions.add(wellnessRepository.subscribeUpdates());
        }

        /**
         * Each of the fourteen observe methods returns a live subscription; adding them all to the
         * composite lets onDestroy release them together.
         */
        private void subscribeAll() {
            subscriptions.add(observeHydrationDay());
            subscriptions.add(observeLeafUpdates());
            subscriptions.add(observeStress());
            subscriptions.add(observeWeeklyAggregates());
            subscriptions.add(observeActivity());
            subscriptions.add(observeSleep());
            subscriptions.add(observeReproductiveHealth());
            subscriptions.add(observeConnectionStatus());
            subscriptions.add(observeMeditation());
            subscriptions.add(observeUserConfig());
            subscriptions.add(observeInsights());
            subscriptions.add(observePrivacyPolicy());
            subscriptions.add(observeRequiredVersion());
            subscriptions.add(observeCards());
        }

        /**
         * The adapter itself is the subscriber, so it must implement Observer for the card list
         * and receives both the lists and any error.
         */
        private Subscription observeCards() {
            return homeState.map(DashboardStates.ScreenState::getHomeCards)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getView().getAdapter());
        }

        /**
         * An empty device list gives false, which makes toggleSync reset the swipe widget instead
         * of building the sync pipeline.
         */
        private static Boolean hasEntries(final List<SyncItem> devices) {
            return !devices.isEmpty();
        }

        private void triggerSyncClick() {
            getView().getSyncButton().performClick();
        }

        /**
         * Example: with today being day 10, selecting day 9 shows both the today and next-day
         * buttons, while selecting day 10 hides both.
         */
        private void showDate(final LocalDate ld) {
            final HomeView view = getView();
            view.setCurrentDate(ld);
            view.setTodayVisible(!DateUtils2.isToday(ld));
            view.setNextDayVisible(ld.isBefore(LocalDate.now()));
        }

        /**
         * Only a change in the notification count reaches the view, where it is passed on to the
         * settings icon.
         */
        private Subscription observeLeafUpdates() {
            return homeState.map(DashboardStates.ScreenState::getNotificationCount)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showLeafCount,
                            HomePresenter::logLeafError);
        }

        private void showLeafCount(final int goal) {
            getView().setSettingsIcon(goal);
        }

        private static void logLeafError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing leaf updates");
        }

        /**
         * switchMap drops the load for the previous date when a new date is selected, so a slow
         * earlier load cannot overwrite the newer week.
         */
        private Subscription observeWeeklyAggregates() {
            return selectedDateStream()
                    .switchMap(this::loadWeekAggregates)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDailyAggregates,
                            HomePresenter::logAggregatesError);
        }

        /**
         * The window covers seven days ending on the given day inclusive: day 10 loads days 4
         * through 10.
         */
        private Observable<? extends List> loadWeekAggregates(final LocalDate eventDay) {
            LocalDate startDate = eventDay.minusDays(6);
            LocalDate endDate = eventDay;

            return wellnessRepository.getDailyAggregates(startDate,
                    endDate,
                    true);
        }

        /**
         * The start day is recomputed from the store's current selected date, six days back, to
         * match the window used in loadWeekAggregates.
         */
        private void showDailyAggregates(List data) {
            getView().setWellnessHistory(data, stateStore.getState().getSelectedDate().minusDays(6));
        }

        private static void logAggregatesError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing daily aggregates");
        }

        /**
         * Model and unit travel together in a Pair; android.util.Pair equality compares both
         * members, so a change to either one passes distinctUntilChanged.
         */
        private Subscription observeHydrationDay() {
            return homeState.map(HomePresenter::pairHydrationDay)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showHydrationDay,
                            HomePresenter::logHydrationError);
        }

        private static Pair pairHydrationDay(final DashboardStates.ScreenState state) {
            return Pair.create(state.getWaterIntakeDayModel(), state.getHydrationUnit());
        }

        private void showHydrationDay(final Pair<HydrationDayModel, String> data) {
            HydrationDayModel dayModel = data.first;
            String unit = data.second;

            // The check accepts any day up to and including today: with today being day 10, day 10
            // shows its progress, while day 11 resets the card.
            if (dayModel.getDate().isBefore(LocalDate.now().plusDays(1))) {
                getView().setHydrationProgress(dayModel, unit);
            } else {
                getView().resetHydration();
            }
        }

        private static void logHydrationError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing water intake");
        }

        /**
         * Stress visibility and value come from the home screen state; an unchanged model is not
         * redrawn.
         */
        private Subscription observeStress() {
            return homeState.map(DashboardStates.ScreenState::getStressHomeModel)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showStress,
                            HomePresenter::logStressError);
        }

        /**
         * A reminder state without the stress flag hides the stress card; only when the flag is
         * set is the value shown.
         */
        private void showStress(final DashboardStates.ReminderState reminder) {
            final HomeView view = getView();

            if (!reminder.isShowStress()) {
                view.hideStress();
                return;
            }

            view.showStress(reminder.getStressValue());
        }

        private static void logStressError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing stress");
        }

        /**
         * The meditation card is redrawn only when its summary model changes.
         */
        private Subscription observeMeditation() {
            return homeState.map(DashboardStates.ScreenState::getMeditationHomeModel)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showMeditation,
                            HomePresenter::logMeditationError);
        }

        private void showMeditation(final DashboardStates.StressSummary summary) {
            final HomeView view = getView();

            // The checks run in order: no data shows the empty state, a minutes goal shows the
            // minutes, and anything else shows the sessions toward the goal.
            if (!summary.isShowMeditation()) {
                view.resetMeditation();
            } else if (summary.isShowMinutes()) {
                view.setMeditationProgress(summary.getTimeGoal(), summary.getTimeGoalPercentage(),
                        summary.getTimeValue());
            } else {
                view.updateMeditationGoal(summary.getSessionGoal(), summary.getSessionGoalPercentage(),
                        summary.getSessionValue());
            }
        }

        private static void logMeditationError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing meditation model");
        }

        /**
         * The activity card is redrawn only when its stats model changes.
         */
        private Subscription observeActivity() {
            return homeState.map(DashboardStates.ScreenState::getActivityHomeModel)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showActivity,
                            HomePresenter::logActivityError);
        }

        private void showActivity(final DashboardStates.DailyStats stats) {
            final HomeView view = getView();

            // Without activity data the activity and steps cards are reset. The steps goal is only
            // set alongside activity.
            if (!stats.isShowActivity()) {
                getView().resetStepsAndActivity();

                return;
            }

            view.setActivityProgress(
                    stats.getActivityGoal(),
                    stats.getActivityGoalPercentage(),
                    stats.getActivityValue()
            );

            view.updateStepsGoal(
                    stats.getStepsGoal(),
                    stats.getStepsGoalPercentage(),
                    stats.getStepsValue()
            );
        }

        private static void logActivityError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing activity model");
        }

        /**
         * The sleep card is redrawn only when its summary model changes.
         */
        private Subscription observeSleep() {
            return homeState.map(DashboardStates.ScreenState::getSleepHomeModel)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showSleep,
                            HomePresenter::logSleepError);
        }

        private void showSleep(final DashboardStates.SleepSummary state) {
            // Without sleep data the card is reset instead of showing goal, percentage and value.
            if (!state.isShowSleep()) {
                getView().resetSleep();
                return;
            }

            getView()
                    .setSleepProgress(state.getGoal(),
                            state.getGoalPercentage(),
                            state.getValue()
                    );
        }

        private static void logSleepError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing sleep model");
        }

        /**
         * Only changes to the visibility flag pass distinctUntilChanged and reach the view.
         */
        private Subscription observeReproductiveHealth() {
            return homeState.map(DashboardStates.ScreenState::isShowReproductiveHealth)
                                .distinctUntilChanged()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::showReproductiveHealth,
                                        HomePresenter::logReproductiveHealthError
                                );
        }

        /**
         * Writes to a shared navigator instance rather than to the view, so the last value stays
         * in effect after this presenter is destroyed.
         */
        private void showReproductiveHealth(final boolean visible) {
            DiaryNavigator.INSTANCE.setDiaryEnabled(visible);
        }

        private static void logReproductiveHealthError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing reproductive health");
        }

        /**
         * Because flatMap comes after observeOn, loadDeviceStatus runs on the main thread, and
         * every status other than -1 raises a toast. flatMap keeps each inner device-status stream
         * subscribed alongside later ones.
         */
        private Subscription observeConnectionStatus() {
            return homeState.map(DashboardStates.ScreenState::isGoogleFitEnabled)
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // -1 stands for no device status
                    .flatMap(this::loadDeviceStatus)
                    .filter(HomePresenter::isConnected)
                    .subscribe(this::showConnectionError,
                            HomePresenter::logConnectionError);
        }

        /**
         * true subscribes to the device status stream; false yields a single -1, which isConnected
         * then filters out.
         */
        private Observable<Integer> loadDeviceStatus(final Boolean isLoading) {
            return isLoading ? activityScopeHelper.observeDeviceStatus() :
                    Observable.just(-1);
        }

        /**
         * Keeps every status except -1, the value produced when the flag is false.
         */
        private static Boolean isConnected(final Integer deviceStatus) {
            return deviceStatus.intValue() != -1;
        }

        /**
         * The status value is not used; every status that passes the filter shows the same toast.
         */
        private void showConnectionError(final int deviceStatus) {
            getView().showToast(R.string.home_connection_error);
        }

        private static void logConnectionError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing user config");
        }

        /**
         * zip waits for one item from each of the four mapped streams and combines them by
         * position. Because all four map the same userConfigState, the nth item of each comes from
         * the nth state, provided each subscription sees the same sequence.
         */
        private Subscription observeUserConfig() {
            return Observable.zip(
                    userConfigState.map(HomePresenter::userConfigPair),
                    userConfigState.map(DashboardStates.HydrationState::getSleepHomeModel),
                    userConfigState.map(DashboardStates.HydrationState::getMeditationHomeModel),
                    userConfigState.map(DashboardStates.HydrationState::getActivityHomeModel),
                    HomePresenter::buildDashboard
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDashboard,
                            HomePresenter::logHistoryError);
        }

        private static Pair<HydrationDayModel, String> userConfigPair(final DashboardStates.HydrationState state) {
            return Pair.create(state.getWaterIntakeDayModel(), state.getHydrationUnit());
        }

        /**
         * Puts the four parts into one immutable content object, so the view redraws the wellness
         * history from a single consistent value.
         */
        private static DashboardStates.DashboardContent buildDashboard(final Pair<HydrationDayModel, String> pair,
                                                                       final DashboardStates.SleepSummary sleepSummary,
                                                                       final DashboardStates.StressSummary stressSummary,
                                                                       final DashboardStates.DailyStats dailyStats) {

            return DashboardStates.DashboardContent.builder()
                    .setHomeActivityViewState(dailyStats)
                    .setHydrationDayModelStringPair(pair)
                    .setSleepHomeModel(sleepSummary)
                    .setHomeMeditationViewState(stressSummary)
                    .build();

        }

        /**
         * Without an account on the device the content is dropped, and the history is not shown.
         */
        private void showDashboard(final DashboardStates.DashboardContent content) {
            if (AccountUtils.hasAccount(context)) {
                getView().showWellnessHistory(content);
            }
        }

        private static void logHistoryError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing history data");
        }

        /**
         * Emits the current date formatted in UTC once, so the day count changes at UTC midnight
         * rather than at local midnight.
         */
        private Subscription observeInsights() {
            return Observable.just(DateTimeUtils.formatIsoDateUtc(DateTime.now()))
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::recordAppOpen,
                            HomePresenter::logInsightsError);
        }

        // Increment day count if it is not the same date as the stored one
        private void recordAppOpen(final String stringDate) {
            // Example: stored date D and count 3; another open on D shows 3, while the first open
            // on the following day stores that day and a count of 4.
            String appOpenDate = PreferenceUtils.getString2(context, "key_app_open_date", "");
            int appOpenCount = PreferenceUtils.getInt2(context, "key_wellness_insights_day_count", 0);

            if (!stringDate.equals(appOpenDate)) {
                ++appOpenCount;

                PreferenceUtils.putString2(context, "key_app_open_date", stringDate);
                PreferenceUtils.putInt2(context, "key_wellness_insights_day_count", appOpenCount);
            }

            getView().setInsightsDay(appOpenCount);
        }

        private static void logInsightsError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing insights");
        }

        private Subscription observeRequiredVersion() {
            return requiredVersion
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::checkAppVersion,
                            HomePresenter::logVersionError);
        }

        /**
         * A null version is ignored. Only a required value strictly greater than the constant
         * below shows the update prompt; an equal value passes.
         */
        private void checkAppVersion(final AppVersion appVersion) {
            if (appVersion == null) {
                return;
            }

            int versionCode = 3030200;

            if (versionCode < appVersion.getRequired()) {
                getView().showUpdateRequired();
            }
        }

        private static void logVersionError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing required app version");
        }

        /**
         * Merges three signals. Clicks emit true when there is more than one device. The swipe
         * check emits true when the widget expands, or when it collapses while a sync runs. The
         * recent-task check emits true at once for a finished task and false after one second
         * otherwise. The two start values of false reset the widget as soon as the pipeline is
         * subscribed.
         */
        Observable<Boolean> observeSyncNeeded() {
            // Tasks for which selectSyncTask returns null are dropped; switchMap cancels a delayed
            // false when the next task state arrives within that second.
            Observable<Boolean> recentSyncCheck =
                    stateStore.select(SyncTasks::tasksOf)
                            .map(HomePresenter::selectSyncTask)
                            .filter(EmptyAction::isNotNull)
                            .map(HomePresenter::isSyncDone)
                            .switchMap(HomePresenter::delaySyncSignal)
                            .startWith(Boolean.FALSE);

            Observable<Boolean> swipeCheck =
                    observeSwipeExpanded()
                            .flatMap(this::checkSyncNeeded)
                            .filter(EmptyAction::isTrue)
                            .startWith(Boolean.FALSE);

            Observable<Boolean> sync =
                    Observable.merge(
                            observeSyncClicks(),
                            swipeCheck,
                            recentSyncCheck
                    )
                            .observeOn(AndroidSchedulers.mainThread());

            return sync;
        }

        /**
         * true passes through at once, while false is delayed one second; delay moves it to
         * another scheduler, which is why observeSyncNeeded switches back to the main thread at
         * the end.
         */
        private static Observable delaySyncSignal(final Boolean lastSyncDone) {
            return lastSyncDone ? Observable.just(true) :
                    Observable.just(false).delay(1,
                            TimeUnit.SECONDS);
        }

        private static DeviceSyncTask selectSyncTask(final List<DeviceSyncTask> tasks) {
            return SyncTasks.latestRecentTask(tasks, 2, TimeUnit.SECONDS);
        }

        /**
         * Both success and failure count as done; a task still running gives false.
         */
        private static Boolean isSyncDone(final DeviceSyncTask task) {
            return task.isSuccess() || task.isFailure();
        }

        /**
         * Each click reads the current device list once. With one device, a sync event is recorded
         * and nothing is emitted; with two or more, true is emitted so the sync view opens; with
         * none, nothing happens. switchMap drops an unfinished read when the button is clicked
         * again.
         */
        private Observable<Boolean> observeSyncClicks() {
            return RxView
                    .clicks(getView().getSyncButton())
                    .switchMap(this::loadSyncSignal)
                    .doOnNext(this::selectSyncDevice)
                    .filter(HomePresenter::hasMultipleDevices)
                    .map(HomePresenter::alwaysTrue);
        }

        private static Boolean alwaysTrue(final List list) {
            return Boolean.TRUE;
        }

        private static Boolean hasMultipleDevices(final List<SyncItem> devices) {
            return devices.size() > 1;
        }

        /**
         * Runs before the size filter, so a single-device click is recorded even though that list
         * never reaches the sync view.
         */
        private void selectSyncDevice(final List<SyncItem> devices) {
            if (devices.size() == 1) {
                syncEventRecorder.saveEventIfNew(devices.get(0));
            }
        }

        /**
         * first() completes after the current list, so each click produces at most one list.
         */
        private Observable<? extends List> loadSyncSignal(final Void aVoid) {
            return stateStore
                    .select(State::getSyncDevices)
                    .first();
        }

        /**
         * Registers a consumer on the swipe widget when subscribed; BUFFER keeps expansion states
         * that arrive faster than downstream consumes them, and distinctUntilChanged drops repeats
         * of the same state.
         */
        private Observable<Boolean> observeSwipeExpanded() {
            return Observable.<Boolean>create(emitter -> {
                final SwipeWidget view = getView().getSwipeWidget();

                view.setOnExpandedConsumer(emitter::onNext);
            }, Emitter.BackpressureMode.BUFFER)
                    .distinctUntilChanged();
        }

        /**
         * When the widget is collapsed, the result depends on the latest task; false results are
         * filtered by the caller, so collapsing while no sync runs emits nothing.
         */
        private Observable<Boolean> checkSyncNeeded(final boolean expanded) {
            if (expanded) {
                return Observable.just(true);
            }

            return stateStore.select(SyncTasks::tasksOf)
                    .map(SyncTasks::latestTaskOf)
                    .map(this::isSyncRunning)
                    .first();
        }

        /**
         * A null task means no sync has been recorded yet, which counts as not running.
         */
        private boolean isSyncRunning(final DeviceSyncTask task) {
            if (task == null) {
                return false;
            }

            return task.isInProgress();
        }

        /**
         * true shows or refreshes the sync component; false collapses the widget and restarts the
         * sync animation.
         */
        private void updateSyncView(final boolean isSyncNeeded) {
            if (isSyncNeeded) {
                showSyncView();
            } else {
                resetSync();
            }
        }

        private void showSyncView() {
            SwipeWidget view = getView().getSwipeWidget();

            // Returning early when already expanded keeps the sync component from being created
            // and inserted a second time; the one inserted, unless swiped up, expands again to fit
            // what it shows now (a sync's result and its actions).
            if (view.hasInnerView()) {
                if (view.isExpanded()) view.expandLater();
                return;
            }

            // Stops the animation while the sync component is shown; resetSync starts it again
            // when the widget collapses.
            getView().stopSyncAnimation();

            view.setInnerView(
                    componentProvider.viewFor(ComponentKey.create("sync-component"))
                            .getView()
            );

            view.expandLater();
        }

        private void showLoading() {
            getView().setLoading(true);
        }

        /**
         * switchMap in onLoad subscribes to the returned stream; on the disabled branch the empty
         * stream completes at once, leaving only the reset above.
         */
        private Observable<Boolean> toggleSync(final Boolean enabled) {
            if (enabled) {
                return observeSyncNeeded()
                        .doOnNext(this::updateSyncView);
            } else {
                // resetSync starts the animation, and the next line then stops it, so with no
                // devices the widget ends collapsed and the animation stays stopped.
                resetSync();
                getView().stopSyncAnimation();

                return Observable.empty();
            }
        }

        /**
         * The collapse is deferred by the widget, while the animation starts immediately.
         */
        private void resetSync() {
            getView().startSyncAnimation();
            getView().getSwipeWidget().collapseLater();
        }

        /**
         * Does nothing without an account. A missing or unaccepted policy opens the policy screen.
         * An accepted policy with tutorial version 0 stores version 1 before opening the tutorial,
         * so the tutorial opens only once.
         */
        private void handlePrivacyPolicy(final Pair<LocalData, PrivacyPolicy> pair) {
            if (AccountUtils.hasAccount(context)) {
                if (pair.second != null && pair.second.getAgreed()) {
                    boolean tutorialMustShow = pair.first.getTutorialVersion() < 1;

                    if (tutorialMustShow) {
                        userDocumentRepository.setTutorialVersion(1);

                        Flow.get(context).set("screen_tutorial");
                    }
                } else {
                    Flow.get(context).set(PrivacyPolicyLegalScreen.create());
                }
            }
        }

        private static void logPrivacyError(final Throwable throwable) {
            Logger2.error(throwable, "Error while observing privacy policy and tutorial");
        }

        /**
         * combineLatest waits for both the local data and the policy, then first() takes that
         * first pair and unsubscribes, so the check runs once per load.
         */
        private Subscription observePrivacyPolicy() {
            Observable<Pair<LocalData, PrivacyPolicy>> privacyPolicy =
                    Observable.combineLatest(
                            userDocumentRepository.getLocalData(),
                            legalRepository.getPrivacyPolicy(),
                            Pair::create
                    )
                    .first();

            return privacyPolicy
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handlePrivacyPolicy, HomePresenter::logPrivacyError);
        }

        // --- Clicks ---

        void openTemperature() {
            // Package-private click handlers like this one navigate by setting a new Flow key,
            // given either as a string name or as a screen object.
            Flow.get(context)
                    .set("screen_add_temperature");
        }

        void openSymptoms() {
            Flow.get(context)
                    .set("screen_add_symptoms_and_moods");
        }

        void openNote() {
            Flow.get(context)
                    .set("screen_add_note");
        }

        void openWeight() {
            Flow.get(context)
                    .set("screen_add_weight");
        }

        void openStressInfo() {
            Flow.get(context)
                    .set("screen_stress_sensitivity_info");
        }

        void openMeditation() {
            Flow.get(context)
                    .set(MeditationScreen.create());
        }

        /**
         * Sets the selected date to today through the store's date emitter and records an
         * analytics event for the click.
         */
        void openToday() {
            stateStore.getDateEmitter()
                    .emit(LocalDate.now());

            AnalyticsTracker.getInstance(context)
                    .trackEvent("today_click");
        }

        void openDiary() {
            // Passes the date selected in the store at the moment of the click; later date changes
            // do not reach the launched calendar.
            FullCalendarLauncherKt.launch(context, stateStore.getState().getSelectedDate());
        }

        void openWaterIntake() {
            Flow.get(context)
                    .set("screen_water_intake");
        }

        void openSleep() {
            Flow.get(context)
                    .set(SleepScreen.create());
        }

        void openActivity() {
            Flow.get(context)
                    .set(UserActivityScreen.create());
        }

        void openSettings() {
            Flow.get(context)
                    .set(SettingsScreen.create());
        }

        void openWellnessInfo() {
            Flow.get(context)
                    .set("screen_wellness_info");
        }

        /**
         * With an account, emits only the first reproductive health value; without one, emits a
         * single null, which subscribers must handle.
         */
        public Observable<ReproductiveHealth> loadReproductiveHealth() {
            return AccountUtils.hasAccount(context) ?
                    legalRepository.getReproductiveHealth().first() :
                    Observable.just(null);
        }

        /**
         * The timestamp is updated on every click, including suppressed ones: clicks at 1000, 1300
         * and 1900 ms show the dialog at 1000 and 1900 only, and a run of clicks each under 500 ms
         * apart shows it just once.
         */
        void onRefreshClick() {
            if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
                getView().showAddEventDialog();
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }

        /**
         * Future days are ignored, while today and earlier days are emitted as the new selected
         * date.
         */
        void selectDate(final LocalDate ld) {
            if (!ld.isAfter(LocalDate.now())) {
                stateStore.getDateEmitter().emit(ld);
            }
        }
    }
}
