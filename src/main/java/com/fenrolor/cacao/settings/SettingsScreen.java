/*
 * Provides the settings screen as a Flow key whose Dagger component links a SettingsPresenter to a
 * SettingsView inflated from the settings layout. When the view loads, the presenter starts eight
 * Rx loads for profile, goals, devices, hydration, mail subscription and program content. Each
 * load does its work off the main thread or in the repository, and results are delivered on the
 * main thread to setters on the view. All of these subscriptions share one CompositeSubscription
 * that is cleared in onDestroy. The remaining presenter methods respond to view clicks by setting
 * a new Flow key, starting an activity, or saving a preference. Device rows merge Leaf and Spring
 * summaries, each with an optional notice chosen from the device notification's integer type.
 */
package com.fenrolor.cacao.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import auth.AccountUtils;

import collections.CollectionUtils;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.data.model.FirmwarePackage;
import com.fenrolor.cacao.data.model.MailSubscription;
import com.fenrolor.cacao.data.model.MainListDisplay;
import com.fenrolor.cacao.data.model.ReproductiveHealth;
import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.data.repository.QuestionnaireRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.ota.OtaActivity;
import com.fenrolor.cacao.hydration.HydrationUnitsKt;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededScreen;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalScreen;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.leaf.LeafScreen;
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.profile.ProfileScreen;
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen;
import com.fenrolor.cacao.settings.spring.SpringScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.user.model.HeightModel;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.diagnostics.ErrorLogService;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import dagger.Module;
import dagger.Provides;

import device.notification.DeviceNotification;

import app.di.ScreenComponentFactory;

import app.firmware.SyncEventRecorder;

import flow.Flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.Logger2;

import app.meditation.MeditationRepository2;

import app.flow.FlowActivity;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ota.OtaModel;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import web.UriScreen;

/**
 * AutoValue generates AutoValue_SettingsScreen; with no abstract properties, any two instances
 * compare equal, so every SettingsScreen key is interchangeable in Flow history.
 */
@AutoValue
public abstract class SettingsScreen implements Serializable {

    public static SettingsScreen create() {
        return new AutoValue_SettingsScreen();
    }

    /**
     * Hands a fresh SettingsViewModule to the factory; callers then obtain the linked presenter
     * and view through the component's mvp().
     */
    public SettingsComponent component(ScreenComponentFactory factory) {
        return factory.createSettingsComponent(new SettingsViewModule());
    }

    /**
     * Component contract: its single accessor yields the presenter and view already joined by
     * SettingsViewModule.createPresenter.
     */
    public interface SettingsComponent {

        Link<SettingsPresenter, SettingsView> mvp();
    }

    /**
     * Declared as a non-static inner class, so each module instance holds a reference to the
     * SettingsScreen that created it.
     */
    @Module
    public class SettingsViewModule {

        @Provides
        public Link<SettingsPresenter, SettingsView> createPresenter(SettingsPresenter presenter, SettingsView view) {
            // Dagger supplies both the presenter and the freshly inflated view; Link.create binds
            // them as the pair the component exposes.
            return Link.create(presenter, view);
        }

        @Provides
        public SettingsView inflateView(Context context) {
            // Inflated with a null root, so no parent layout params are applied; the cast requires
            // the root element of settings_screen to be a SettingsView, otherwise it throws
            // ClassCastException.
            return (SettingsView) View.inflate(context, R.layout.settings_screen, null);
        }
    }

    /**
     * Loads and shows all settings rows and turns view clicks into navigation; every view update
     * goes through getView() on the main thread.
     */
    public static class SettingsPresenter extends BasePresenter<SettingsView> {

        private final Context context;
        private final LeafService leafService;
        private final UserRepository userRepository;
        private final LeafGoalRepository leafGoalRepository;
        private final MeditationRepository2 goalRepository;
        /**
         * Owns every load subscription started in onLoad plus any leaf sync saves; clear()
         * unsubscribes them all but keeps the composite usable, so a later onLoad can add to it
         * again.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final SyncEventRecorder leafSyncRepository;
        private final SpringRepository springRepository;
        private final SpringService springService;
        private final HydrationGoalRepository hydrationGoalRepository;
        private final LegalRepository legalRepository;
        private final QuestionnaireRepository questionnaireRepository;

        /**
         * Seven of the nine collaborators come in through the constructor, but the legal and
         * questionnaire repositories are fetched from the application component, so callers of
         * this constructor cannot replace them.
         */
        SettingsPresenter(Context context,
                          LeafService leafService,
                          UserRepository userRepository,
                          LeafGoalRepository leafGoalRepository,
                          MeditationRepository2 goalRepository,
                          SyncEventRecorder leafSyncRepository,
                          SpringRepository springRepository,
                          SpringService springService,
                          HydrationGoalRepository hydrationGoalRepository) {
            this.context = context;
            this.leafService = leafService;
            this.userRepository = userRepository;
            this.leafGoalRepository = leafGoalRepository;
            this.goalRepository = goalRepository;
            this.leafSyncRepository = leafSyncRepository;
            this.springRepository = springRepository;
            this.springService = springService;
            this.hydrationGoalRepository = hydrationGoalRepository;
            this.legalRepository = CacaoApplication.CacaoApplicationHolder.getComponent().legalRepository();
            this.questionnaireRepository = CacaoApplication.CacaoApplicationHolder.getComponent().questionnaireRepository();
        }

        /**
         * Builds the full leaf summary list only to test whether it is non-empty; sync settings
         * are shown when at least one leaf exists and DeviceUtils.alwaysSupported() is true. With
         * zero leaves, toList emits an empty list, hasItems gives false, and the row is hidden.
         * leafItems() takes a single snapshot, so this emits once and completes.
         */
        private Subscription loadLeafSyncState() {
            return leafItems()
                    .subscribeOn(Schedulers.io())
                    .map(SettingsPresenter::hasItems)
                    .map(aBoolean -> isPromoEnabled(aBoolean))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showLeafSync,
                            SettingsPresenter::logLeafSyncError
                    );
        }

        /**
         * The query may emit again when goals change, and each emission re-renders the goal rows;
         * an empty result makes firstLeafGoal throw inside map, which ends the stream in
         * logGoalsError.
         */
        private Subscription loadGoals() {
            return leafGoalRepository.query(LeafGoalRepository.allOrDefault())
                    .map(SettingsPresenter::firstLeafGoal)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showLeafGoals,
                            SettingsPresenter::logGoalsError
                    );
        }

        /**
         * combineLatest emits only after both today's hydration goal and the spring list have each
         * emitted once, then again whenever either changes; there is no subscribeOn, so
         * subscription happens on the calling thread. The date is fixed to LocalDate.now() at
         * subscription time.
         */
        private Subscription loadHydrationGoal() {
            return Observable.combineLatest(
                    hydrationGoalRepository.observeGoal(LocalDate.now()),
                    springRepository.springs().map(Collection::isEmpty),
                    Pair::create
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showHydrationGoal,
                            SettingsPresenter::logHydrationGoalError
                    );
        }

        /**
         * Takes only the first goal for the current user and time; if the loader completes without
         * emitting, first() signals NoSuchElementException to logMeditationGoalError.
         */
        private Subscription loadMeditationGoal() {
            return goalRepository.createDetailLoader(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId())
                    .latestGoalForDay(org.joda.time.DateTime.now())
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showMeditationGoal,
                            SettingsPresenter::logMeditationGoalError
                    );
        }

        /**
         * Empty query results are filtered out, so the profile row stays untouched until the
         * logged-in user row arrives; subscribeOn still moves the subscription to the io scheduler
         * even though it comes after observeOn.
         */
        private Subscription loadUser() {
            return userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.getLoggedInUserId()))
                    .filter(SettingsPresenter::hasUsers)
                    .map(SettingsPresenter::firstUser)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            this::showProfile,
                            SettingsPresenter::logUserError
                    );
        }

        /**
         * Reads a single value and completes, so later changes to the stored subscription do not
         * move the switch on this screen.
         */
        private Subscription loadMailSubscription() {
            return legalRepository.getMailSubscription()
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showMailSubscription,
                            e -> Logger2.error(e, "Error while loading mail subscription")
                    );
        }

        /**
         * Leaves come first, then springs, in one list; because leafItems() emits a single
         * snapshot, each later spring change re-renders the list with that same leaf snapshot.
         */
        private Subscription loadLeafItems() {
            return Observable.combineLatest(leafItems(), springItems(), ListUtils::concat)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showDevices,
                            SettingsPresenter::logDevicesError
                    );
        }

        /**
         * Receives the raw concatenated list from ListUtils.concat and passes it straight to the
         * view.
         */
        private void showDevices(List devices) {
            getView().setDeviceSummaries(devices);
        }

        private static void logLeafSyncError(Throwable e) {
            Logger2.error(e, "Error while observing show leaf sync settings");
        }

        private static void logMeditationGoalError(Throwable e) {
            Logger2.error(e, "Error while loading meditation goal.");
        }

        private static void logHydrationGoalError(Throwable e) {
            Logger2.error(e, "Error while loading hydration goal.");
        }

        private static void logDevicesError(Throwable e) {
            Logger2.error(e, "Error while loading devices");
        }

        private static void logUserError(Throwable e) {
            Logger2.error(e, "Error while loading user with user config");
        }

        /**
         * Receives the result of isPromoEnabled, so true only when leaves exist and the device
         * check passes.
         */
        private void showLeafSync(Boolean show) {
            getView().setSyncSettingsVisible(show);
        }

        /**
         * The remote config flag is read once, when the subscription is built, and passed to all
         * four streams; combineLatest emits nothing until each stream has produced at least one
         * value.
         */
        private Subscription loadPrograms() {
            boolean isPersonalizedProgramsV1 = RemoteConfig.getInstance().isPersonalizedProgramsV1();

            return Observable.combineLatest(
                    questionnaireRepository.observePersonalizedContent(isPersonalizedProgramsV1),
                    questionnaireRepository.observeRevisedPersonalizedContent(isPersonalizedProgramsV1),
                    questionnaireRepository.observePersonalizedContentPrimary(isPersonalizedProgramsV1),
                    questionnaireRepository.observeAlternatePersonalizedContent(isPersonalizedProgramsV1),
                    this::combineDisplays)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPrograms,
                            e -> Logger2.error(e, "Error while loading programs"));
        }

        /**
         * Order is the contract with showPrograms: the arguments are stored positionally at
         * indices 0 to 3 in the order the four questionnaire streams are listed in loadPrograms.
         */
        private List<MainListDisplay> combineDisplays(
                MainListDisplay sleepDisplay,
                MainListDisplay meditationDisplay,
                MainListDisplay movementDisplay,
                MainListDisplay alternatePrograms) {
            List<MainListDisplay> displayList = new ArrayList<>();
            displayList.add(sleepDisplay);
            displayList.add(meditationDisplay);
            displayList.add(movementDisplay);
            displayList.add(alternatePrograms);
            return displayList;
        }

        /**
         * Categories show when the display at index 0 or index 1 is non-null and has a non-empty
         * program list. For example, sleep with three programs and meditation null gives true;
         * both null or empty gives false. The second visibility argument is always false.
         */
        private void showPrograms(List<MainListDisplay> displays) {
            MainListDisplay sleep = displays.get(0);
            MainListDisplay meditation = displays.get(1);
            MainListDisplay movement = displays.get(2);
            MainListDisplay alternate = displays.get(3);

            boolean showCategories = (sleep != null && sleep.getPrograms() != null && !sleep.getPrograms().isEmpty())
                    || (meditation != null && meditation.getPrograms() != null && !meditation.getPrograms().isEmpty());


            getView().setProgramContentVisibility(showCategories, false);
        }

        /**
         * Passes false, where openProgramContent passes true for the same screen.
         */
        void openProgramList() {
            Flow.get(context).set(ProgramContentScreen.create(false));
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        /**
         * Builds the subscription from the switch state and hands it to the repository keyed by
         * the current user id; this method subscribes to nothing and waits for nothing.
         */
        void saveMailSubscription(boolean isOn) {
            MailSubscription subscription = new MailSubscription(isOn);
            legalRepository.saveMailSubscription(subscription, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        /**
         * Both conditions must hold; no leaves means false whatever the device check returns.
         */
        private boolean isPromoEnabled(boolean show) {
            return show && DeviceUtils.alwaysSupported();
        }

        /**
         * Converts the summary list into the boolean used by loadLeafSyncState.
         */
        private static Boolean hasItems(List<SettingsView.DeviceSummary> items) {
            return !items.isEmpty();
        }

        /**
         * Takes one sorted snapshot of leaves, flattens it, and fetches each leaf's battery
         * notification. concatMap keeps the sorted order because each inner stream completes after
         * first(). toList emits a single list once every leaf is done, or an empty list when there
         * are no leaves.
         */
        private Observable<List<SettingsView.DeviceSummary>> leafItems() {
            return leafService.getAllSorted()
                    .first()
                    .flatMap(Observable::from)
                    .concatMap(this::observeLeafDetails)
                    .map(this::createLeafItem)
                    .toList();
        }

        /**
         * first() makes each inner stream complete, which concatMap needs before it moves on to
         * the next leaf; a leaf whose battery state never emits stops the whole list from
         * emitting.
         */
        private Observable<DeviceNotification<Leaf, LeafFwSettings>> observeLeafDetails(Leaf leaf) {
            return leafService.getBatteryState(leaf)
                    .first();
        }

        /**
         * A null last-sync date becomes a null DateTime. The battery percentage drives both the
         * background icon and the progress value. The click opens the settings screen matching the
         * leaf type, and the notice may be null when no notice applies.
         */
        private SettingsView.DeviceSummary createLeafItem(DeviceNotification<Leaf, LeafFwSettings> notification) {
            final Leaf leaf = notification.getDevice();
            final double batteryLevel = notification.getBatteryPercentage();
            final Date leafLastSynced = leaf.getLeafLastSynced();
            final DateTime time = leafLastSynced != null ? new DateTime(leafLastSynced) : null;
            return SettingsView.DeviceSummary.newBuilder()
                    .setLastSyncDate(time)
                    .setTitle(leafService.formatName(leaf))
                    .setClickListener(view -> openLeafSettings(leaf))
                    .setIconResId(CacaoUtils.getLeafIconWithIvy(leaf.getType()))
                    .setBackgroundResId(CacaoUtils.getLevelIcon(batteryLevel))
                    .setProgress(batteryLevel)
                    .setNotice(leafFirmwareRow(notification))
                    .build();
        }

        private static void logGoalsError(Throwable e) {
            Logger2.error(e, "Error while loading goals");
        }

        /**
         * Expects at least one goal; on an empty list get(0) throws IndexOutOfBoundsException,
         * which Rx routes to the subscriber's error handler.
         */
        private static LeafGoal firstLeafGoal(List<LeafGoal> leafGoals) {
            return leafGoals.get(0);
        }

        /**
         * Used as a filter so that an empty user query produces no emission instead of an error in
         * firstUser.
         */
        private static Boolean hasUsers(List<User> user) {
            return !user.isEmpty();
        }

        private static User firstUser(List<User> user) {
            return user.get(0);
        }

        /**
         * combineLatest passes its values as an untyped Object[], so each element is cast back to
         * the spring notification type here.
         */
        private SettingsView.DeviceSummary mapSpringItem(Object springItem) {
            return createSpringItem((DeviceNotification<Spring, FirmwarePackage>) springItem);
        }

        /**
         * Title and last sync date come from the spring's value. The click opens the spring by its
         * reference id, and the battery percentage drives both the background and the progress
         * value.
         */
        private SettingsView.DeviceSummary createSpringItem(DeviceNotification<Spring, FirmwarePackage> deviceNotification) {
            Spring spring = deviceNotification.getDevice();
            return SettingsView.DeviceSummary.newBuilder()
                    .setLastSyncDate(spring.value().lastSyncDate())
                    .setTitle(spring.value().title())
                    .setClickListener(view -> openSpring(spring.ref().id()))
                    .setIconResId(R.drawable.spring_unselected)
                    .setBackgroundResId(CacaoUtils.getLevelIcon(deviceNotification.getBatteryPercentage()))
                    .setProgress(deviceNotification.getBatteryPercentage())
                    .setNotice(springFirmwareRow(deviceNotification))
                    .build();
        }


        /**
         * The array arrives in the same order as the spring list passed to combineLatest, so the
         * summaries keep the repository's spring order.
         */
        private List mapSpringItems(Object[] springItems) {
            return CollectionUtils.toList(CollectionUtils.mapArray(springItems, this::mapSpringItem));
        }

        /**
         * switchMap drops the notification streams for the previous spring list whenever the list
         * changes, then builds new ones for the current springs.
         */
        private Observable<List<SettingsView.DeviceSummary>> springItems() {
            return springRepository
                    .springs()
                    .switchMap(this::buildSpringItems);
        }

        /**
         * combineLatest over an empty list completes without emitting, so the explicit empty list
         * keeps loadLeafItems emitting when there are no springs. Otherwise each spring's
         * notification stream is combined, and the summaries are re-emitted whenever any one of
         * them changes.
         */
        private Observable buildSpringItems(List<Spring> springs) {
            if (springs.isEmpty()) {
                return Observable.just(Collections.emptyList());
            }

            return Observable.combineLatest(
                    CollectionUtils.mapList(springs, springService::getSpringNotification),
                    this::mapSpringItems);
        }

        /**
         * Missing or non-positive values fall back to defaults: activity minutes become 20 and
         * steps become 10000. For example, steps 0 formats the steps string with "10000". Sleep
         * minutes are passed to the formatter unchanged, with no fallback.
         */
        private void showLeafGoals(LeafGoal goal) {

            final Integer activityMinutes = goal.getActivityMinutes();
            final Integer steps = goal.getSteps();
            final SettingsView view = getView();

            if (activityMinutes != null && activityMinutes > 0) {
                view.setActivityGoal(DateTimeUtils.formatDurationShort(context, activityMinutes));
            } else {
                view.setActivityGoal(DateTimeUtils.formatDurationShort(context, 20L));
            }

            view.setStepsGoal((steps != null) && (steps > 0)
                    ? String.format(context.getString(R.string.leaf_goal_format_steps), steps.toString())
                    : String.format(context.getString(R.string.leaf_goal_format_steps), String.valueOf(10000)));

            view.setSleepGoal(DateTimeUtils.formatDurationShort(context, goal.getSleepMinutes()));
        }

        void openMeditationGoal() {
            Flow.get(context)
                    .set(MeditationGoalScreen.create());
        }

        void openStepsGoal() {
            Flow.get(context).set(ActivityGoalScreen.create("steps_per_day"));
        }

        void openSleepGoal() {
            Flow.get(context).set(SleepGoalScreen.create());
        }

        void openActivityGoal() {
            Flow.get(context).set(ActivityGoalScreen.create("active_min_per_day"));
        }

        /**
         * Does nothing when the network is unavailable, so the tap has no visible effect offline.
         */
        void openFeedback() {
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            Flow.get(context).set(SettingsFlowActivity.googlePlayFlowKey);
        }

        /**
         * Writes to the view's mailSubscription field directly; a null subscription or a false
         * promo flag leaves the switch unchecked.
         */
        private void showMailSubscription(MailSubscription mailSubscription) {
            getView().mailSubscription.setChecked(mailSubscription != null && mailSubscription.getPromo());
        }

        /**
         * Reads the goal's value for today's date again at delivery time and formats it in the
         * goal's own unit. The row is made visible on every emission; the pair's second value is
         * not consulted here.
         */
        private void showHydrationGoal(Pair<com.fenrolor.cacao.data.model.Goal, Boolean> hydrationGoalAndUsers) {
            com.fenrolor.cacao.data.model.Goal goal = hydrationGoalAndUsers.first;
            double volume = goal.valueForDay(LocalDate.now());
            String unit = goal.getUnit();
            getView().setWaterIntakeGoal(HydrationUnitsKt.formatVolume(context, volume, unit));
            getView().setWaterIntakeVisible(true);
        }

        /**
         * The unit "sessions/day" selects the plural sessions text; any other unit is shown as a
         * duration. The value is truncated by the int cast, so 2.9 shows as 2.
         */
        private void showMeditationGoal(Goal goal) {
            String unit = goal.unit();
            int value = (int) goal.value();
            String text = unit.equals("sessions/day")
                    ? context.getResources().getQuantityString(R.plurals.meditation_bubble_sessions, value, Integer.valueOf(value))
                    : context.getString(R.string.meditation_bubble_duration, Integer.valueOf(value));
            getView().setMeditationGoal(text);
        }

        /**
         * Builds a plain-text share intent and hands it to Flow wrapped in a chooser request, then
         * records the tell_a_friend analytics event after navigating.
         */
        void openTellAFriend() {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.tell_a_friend));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.tell_a_friend));
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.tell_a_friend_message));

            Flow.get(context)
                    .set(SettingsFlowActivity.ChooserRequest.create(sendIntent, context.getString(R.string.choose_from)));
            AnalyticsTracker.getInstance(context).trackEvent("tell_a_friend");
        }

        /**
         * Offline, nothing happens: no navigation, no log and no analytics. Online, it opens the
         * help URL, then sends an error log and records help_click, in that order.
         */
        void openHelp() {

            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }

            final String url = context.getString(R.string.help_page_url);
            Flow.get(context)
                    .set(UriScreen.create(Uri.parse(url)));

            ErrorLogService.sendErrorLog(context, "User clicked Help", "1003");

            AnalyticsTracker.getInstance(context).trackEvent("help_click");
        }

        /**
         * Also used as the button action on low-battery and replace-battery notices; like the help
         * page, it does nothing when offline.
         */
        void openSupportPage() {
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            final String url = context.getString(R.string.support_url);
            Flow.get(context)
                    .set(UriScreen.create(Uri.parse(url)));
        }

        /**
         * Sets a key defined on SettingsFlowActivity; the handling of that key is not in this
         * presenter.
         */
        void openSettingsFlow() {
            Flow.get(context).set(SettingsFlowActivity.signOutFlowKey);
        }

        void openIntegrations() {
            Flow.get(context).set(IntegrationsScreen.create());
        }

        void openSpring(String springId) {
            Flow.get(context).set(SpringScreen.create(springId));
        }

        /**
         * The time type is checked before the ivy type; any other leaf type opens the generic
         * LeafScreen.
         */
        void openLeafSettings(Leaf leaf) {
            if (leaf.isTypeTime()) {
                Flow.get(context).set(TimeScreen.create(leaf.getId()));
            } else if (leaf.isTypeIvy()) {
                Flow.get(context).set(IvyScreen.create(leaf.getId()));
            } else {
                Flow.get(context).set(LeafScreen.create(leaf.getId()));
            }
        }

        /**
         * The save subscription joins the screen's composite, so onDestroy cancels it if it is
         * still pending. No scheduler is applied, so the result arrives on whatever thread
         * saveObject emits on.
         */
        void openLeafSync(Leaf leaf) {
            subscriptions.add(leafSyncRepository.saveObject(leaf)
                    .subscribe(this::onLeafSyncChanged,
                            e -> Logger2.error(e, "Error while saving leaf sync")));
        }

        void openLegalLicenses() {
            ReproductiveHealthLegalScreen legalScreen = ReproductiveHealthLegalScreen.create(true);
            Flow.get(context).set(legalScreen);
        }

        void openReproductiveHealth() {
            Flow.get(context)
                    .set(ReproductiveHealthScreen.create());
        }

        /**
         * Exposes a single reproductive health value that completes after one emission; it is not
         * subscribed anywhere in this presenter.
         */
        public Observable<ReproductiveHealth> reproductiveHealthStream() {
            return legalRepository.getReproductiveHealth()
                    .first();
        }

        void openProfile() {
            Flow.get(context)
                    .set(ProfileScreen.create());
        }

        void openSubscriptionInfo() {
            Flow.get(context).set(SubscriptionInfoScreen.create());
        }

        void openPrivacySettings() {
            Flow.get(context).set(SettingsFlowActivity.tailoredGoalFlowKey);
        }

        void openSyncSettings() {
            Flow.get(context).set(SyncSettingsScreen.create());
        }

        void openProgramContent() {
            Flow.get(context).set(ProgramContentScreen.create(true));
        }

        void openLegalScreen() {
            Flow.get(context).set(LegalScreen.create());
        }

        void openAppSettings() {
            Flow.get(context).set(SettingsFlowActivity.deviceSelectionFlowKey);
        }

        /**
         * Starts OtaActivity directly with an Android intent rather than through Flow, so it
         * leaves this screen's Flow history unchanged.
         */
        void openOta(Spring firmwarePackage) {
            Intent intent = OtaActivity.createIntent(context, firmwarePackage);
            context.startActivity(intent);
        }

        /**
         * Maps the notification type to a notice. Type 0 gives no notice. Type 1 gives sync
         * settings, active only for IVY. Type 2 gives low battery, with the button hidden for IVY.
         * Type 3 gives replace battery, or nothing for IVY. Types 4 and 5 start the OTA flow. Any
         * other type throws IllegalArgumentException inside leafItems' map, which ends that stream
         * in its error handler.
         */
        @Nullable
        private SettingsView.DeviceNotice leafFirmwareRow(DeviceNotification<Leaf, LeafFwSettings> deviceNotification) {
            final Leaf leaf = deviceNotification.getDevice();
            // The boxed id is captured now and unboxed to startOtaFlow's long parameter only when
            // the update button is clicked.
            final Long id = leaf.getId();
            final DeviceType deviceType = leaf.getDeviceType();
            switch (deviceNotification.getNotificationType()) {
                case 0:
                    return null;
                case 1:
                    // For an IVY leaf, active is true and the IVY-specific text is used; every
                    // other device type gets the generic text with active false.
                    final boolean active = deviceType == DeviceType.IVY;
                    final int title = active ? R.string.settings_device_sync_settings_ivy : R.string.settings_device_sync_settings;
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(2)
                            .setTextResId(title)
                            .setButtonTextResId(R.string.settings_device_sync_settings_button)
                            .setButtonVisible(true)
                            .setActive(active)
                            .setButtonClickListener(view -> openLeafSync(deviceNotification.getDevice()))
                            .build();
                // The support button stays hidden for IVY leaves but the low-battery text is still
                // shown.
                case 2:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(1)
                            .setTextResId(R.string.settings_device_low_battery)
                            .setButtonTextResId(R.string.settings_device_low_battery_button)
                            .setButtonVisible(deviceType != DeviceType.IVY)
                            .setActive(false)
                            .setButtonClickListener(view -> openSupportPage())
                            .build();
                // IVY leaves get no replace-battery notice at all.
                case 3:
                    if (deviceType == DeviceType.IVY) {
                        return null;
                    }
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.settings_device_replace_battery)
                            .setButtonTextResId(R.string.settings_device_low_battery_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openSupportPage())
                            .build();
                // The OTA firmware id is read from the notification when the button is clicked,
                // not when the row is built.
                case 4:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.settings_device_update_available)
                            .setButtonTextResId(R.string.settings_device_update_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> startOtaFlow(id, deviceNotification.getOtaFirmware().getId(), deviceType))
                            .build();
                // Uses the same OTA action as type 4 and differs only in the text.
                case 5:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.leaf_ota_update_required)
                            .setButtonTextResId(R.string.settings_device_update_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> startOtaFlow(id, deviceNotification.getOtaFirmware().getId(), deviceType))
                            .build();
                default:
                    throw new IllegalArgumentException(deviceNotification.getNotificationType() + " is not supported");
            }
        }

        /**
         * Spring notices follow the leaf mapping for types 2 to 5, except that types 0 and 1 both
         * give no notice and OTA starts OtaActivity with the spring itself. Type 6 adds a
         * not-responding notice that opens feedback. Any other type throws
         * IllegalArgumentException.
         */
        @Nullable
        private SettingsView.DeviceNotice springFirmwareRow(DeviceNotification<Spring, FirmwarePackage> springFirmwarePackageDeviceNotification) {
            final Spring spring = springFirmwarePackageDeviceNotification.getDevice();
            final FirmwarePackage firmware = springFirmwarePackageDeviceNotification.getOtaFirmware();
            switch (springFirmwarePackageDeviceNotification.getNotificationType()) {
                case 0:
                case 1:
                    return null;
                case 2:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(1)
                            .setTextResId(R.string.settings_device_low_battery)
                            .setButtonTextResId(R.string.settings_device_low_battery_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openSupportPage())
                            .build();
                case 3:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.settings_device_replace_battery)
                            .setButtonTextResId(R.string.settings_device_low_battery_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openSupportPage())
                            .build();
                case 4:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.settings_device_update_available)
                            .setButtonTextResId(R.string.settings_device_update_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openOta(spring))
                            .build();
                case 5:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(0)
                            .setTextResId(R.string.leaf_ota_update_required)
                            .setButtonTextResId(R.string.settings_device_update_button)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openOta(spring))
                            .build();
                // The support button here goes through openFeedback, which does nothing when
                // offline.
                case 6:
                    return SettingsView.DeviceNotice.newBuilder()
                            .setIconResId(1)
                            .setTextResId(R.string.device_not_responding)
                            .setButtonTextResId(R.string.contact_support)
                            .setButtonVisible(true)
                            .setActive(false)
                            .setButtonClickListener(view -> openFeedback())
                            .build();
                default:
                    throw new IllegalArgumentException(springFirmwarePackageDeviceNotification.getNotificationType() + " is not supported");
            }
        }

        /**
         * Only a true result sends the finish signal through Flow; false leaves the user on this
         * screen.
         */
        private void onLeafSyncChanged(boolean isChecked) {
            if (isChecked) {
                Flow.get(context)
                        .set(FlowActivity.FINISH_SIGNAL_KEY);
            }
        }

        /**
         * Builds an OtaModel with the undercover flag always set, then picks the screen by device
         * type: IVY and TIME have dedicated screens and every other type uses OtaScreen. A null
         * device type makes the enum switch throw NullPointerException.
         */
        void startOtaFlow(long gatherId, Long firmwareId, DeviceType deviceType) {

            final OtaModel ota = OtaModel.builder()
                    .leafId(gatherId)
                    .fwSettingsId(firmwareId)
                    .isUndercoverOta(true)
                    .deviceType(deviceType)
                    .build();

            switch (deviceType) {
                case IVY:
                    Flow.get(context).set(IvyOtaFwUpdateNeededScreen.create(ota));
                    break;
                case TIME:
                    Flow.get(context).set(TimeOtaScreen.create(ota));
                    break;
                default:
                    Flow.get(context).set(OtaScreen.create(ota));
                    break;
            }

        }

        /**
         * Shows the user's name as the label and "weight, height" as the value, built from each
         * model's toString. If the weight renders as A and the height as B, the value reads "A,
         * B". A user without a config would fail on the first getter call.
         */
        private void showProfile(User user) {
            final UserConfig userConfig = user.getUserConfig();

            final SettingsView view = getView();
            view.setYourProfileLabel(user.getName());

            final WeightModel weight = new WeightModel(userConfig.getWeight(),
                    userConfig.getWeightMeasure());

            final HeightModel height = new HeightModel(userConfig.getHeight(), userConfig.getHeightMeasure());

            String weightAndMeasure = String.format("%s, %s",
                    weight.toString(),
                    height.toString());

            view.setYourProfileValue(weightAndMeasure);
        }

        /**
         * Clears every load and save subscription before the base class runs its own teardown, so
         * no result reaches the view after destroy.
         */
        @Override
        protected void onDestroy() {
            subscriptions.clear();
            super.onDestroy();
        }

        /**
         * Calls the base class first, then starts all eight loads, adding each to the composite so
         * onDestroy can cancel it. The email row is handled only when an account exists: an empty
         * email hides it, and a non-empty one is shown. With no account, the email views are left
         * as inflated. The app version is always set.
         */
        @Override
        protected void onLoad() {
            super.onLoad();

            subscriptions.add(loadUser());
            subscriptions.add(loadGoals());
            subscriptions.add(loadMeditationGoal());
            subscriptions.add(loadLeafSyncState());
            subscriptions.add(loadLeafItems());
            subscriptions.add(loadHydrationGoal());
            subscriptions.add(loadMailSubscription());
            subscriptions.add(loadPrograms());

            final SettingsView view = getView();
            if (AccountUtils.getAccount(context) != null) {
                final String email = AccountUtils.getUserEmail(context);
                if (TextUtils.isEmpty(email)) {
                    getView().hideUserEmail();
                } else {
                    getView().setUserEmail(email);
                }
            }
            // Runs on every load regardless of account state, so the version row is filled even
            // for signed-out users.
            view.setAppVersionValue(CacaoUtils.getAppVersionName(context));

        }
    }
}
