/*
 * Defines the settings screen for one leaf device, keyed by its id, and the presenter that drives
 * it. When the view loads, the presenter opens four Rx streams: alarm and timer counts, user
 * settings, the leaf with its battery notifications, and the stored activity and sleep positions.
 * Each stream pushes its results to the view on the main thread, and onDestroy clears them. User
 * actions either navigate through Flow or start a background sync. For a sync, the presenter joins
 * one of two event buses just before requesting it and leaves that bus when a matching result
 * event arrives. The positions list built in the constructor is what picker choices and the stored
 * indexes refer to.
 */
package com.fenrolor.cacao.settings.leaf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;


import web.UriScreen;

import app.dispatch.MainThreadDispatchers;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.auto.value.AutoValue;

import connection.LeafCommandSink;
import connection.LeafConnection;

import app.di.ScreenComponentFactory;

import app.dispatch.MainThreadDispatchers;

import com.squareup.otto.Subscribe;

import events.LeafUnpairFailedEvent;
import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import flow.Flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java8.util.stream.StreamSupport;

import logging.Logger2;
import app.flow.FlowActivity;

import device.notification.DeviceNotification;

import ota.OtaModel;

import app.firmware.SyncEventRecorder;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Equality rests only on the leaf id, so two keys for the same leaf are interchangeable.
 */
@AutoValue
public abstract class LeafScreen implements Serializable {

    public static LeafScreen create(long id) {
        return new AutoValue_LeafScreen(id);
    }

    public abstract long id();

    /**
     * A new module is made on each call, so every component gets a module bound to this screen.
     */
    public LeafComponent component(
            final ScreenComponentFactory screenComponentFactory
    ) {
        return screenComponentFactory.createLeafComponent(new LeafModule());
    }

    public interface LeafComponent {
        Link<LeafPresenter, LeafView> mvp();
    }

    /**
     * Non-static so that createPresenter can read the enclosing screen's id().
     */
    public class LeafModule {
        public LeafView createView(Context ctx) {
            // Inflated with no parent, so the caller must attach it; the cast fails at runtime if
            // the layout root is not a LeafView.
            return (LeafView) View.inflate(ctx, R.layout.screen_leaf, null);
        }

        public Link<LeafPresenter, LeafView> createPresenter(LeafPresenterImpl impl, LeafView view) {
            // The injected factory builds the presenter for this screen's leaf id, which is then
            // paired with the view.
            return Link.create(impl.create(id()), view);
        }
    }

    /**
     * Mutable fields are written from callbacks; the Rx streams deliver to the Android main
     * thread.
     */
    public static class LeafPresenter extends BasePresenter<LeafView> {
        /**
         * Set by showUserSettings; it decides whether the inactivity alert screen opens or a
         * settings sync is offered first.
         */
        private boolean hasUserSettings = false;
        /**
         * These two flags record membership on the two dispatchers, so that register and
         * unregister calls stay paired however often the helpers run.
         */
        private boolean primaryBusRegistered = false;
        private boolean secondaryBusRegistered = false;
        /**
         * Collects the load-time streams and the unpair check; clear() in onDestroy unsubscribes
         * them but leaves the composite usable for a later onLoad.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private Context context;
        /**
         * Latest settings row, or null when none was emitted; saveName edits and writes back this
         * same object.
         */
        private LeafUserSettings userSettings;
        private long leafId;
        private LeafUserSettingsRepository userSettingsRepository;
        private LeafService leafService;
        private LeafRepository leafRepository;
        private LeafTimerRepository leafTimerRepository;
        private LeafAlarmRepository leafAlarmRepository;
        /**
         * Trackable positions in enum order; picker choices and the two indexes below refer to
         * entries of this list.
         */
        private List<LeafPosition> positions;

        /**
         * Indexes into positions; -1 when unset or when the stored position is not in the list.
         */
        private int activityIndex;
        private int sleepIndex;

        private String name;
        /**
         * Set by showLeaf once the leaf stream emits, and null before that.
         */
        private Leaf leaf;

        private final SyncEventRecorder syncEventRecorder;

        public LeafPresenter(
                long id,
                Context context,
                LeafUserSettingsRepository userSettingsRepository,
                LeafService leafService,
                LeafRepository leafRepository,
                LeafTimerRepository leafTimerRepository,
                LeafAlarmRepository leafAlarmRepository,
                SyncEventRecorder syncEventRecorder
        ) {
            this.leafId = id;
            this.context = context;
            this.userSettingsRepository = userSettingsRepository;
            this.leafService = leafService;
            this.leafRepository = leafRepository;
            this.leafTimerRepository = leafTimerRepository;
            this.leafAlarmRepository = leafAlarmRepository;
            this.syncEventRecorder = syncEventRecorder;

            // Built here so the pickers have a list before any stream emits.
            loadPositions();
        }

        void openAlarms() {
            Flow.get(context).set(AlarmsScreen.create(leafId));
        }

        void openHelp() {
            // Without a network the request is dropped, and this method itself shows nothing.
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            String uri = context.getString(R.string.leaf_help_link);
            Flow.get(context).set(UriScreen.create(Uri.parse(uri)));
        }

        void editName() {
            // Opens text input prefilled with the current name; the entered text goes to saveName.
            getView().showTextInput(name, this::saveName);
        }

        /**
         * Builds an OTA key for the given leaf and firmware settings ids, which may differ from
         * this screen's leafId. The key is typed as a leaf update with the undercover flag set.
         */
        void openOta(long leafId, long fwId) {
            final OtaModel otaModel = OtaModel.builder()
                    .leafId(leafId)
                    .fwSettingsId(fwId)
                    .isUndercoverOta(true)
                    .deviceType(DeviceType.LEAF)
                    .build();
            Flow.get(context).set(OtaScreen.create(otaModel));
        }

        void checkUnpair(Leaf leaf) {
            // onUnpairResult acts only on true; errors go to the leaf error logger.
            subscriptions.add(syncEventRecorder.saveObject(leaf)
                    .subscribe(this::onUnpairResult, LeafPresenter::logLeafError));
        }

        @Subscribe
        public void onLeafUnpaired(LeafService.LeafDeletedEvent event) {
            // Leaving the unpair bus first stops later events from reaching this presenter after
            // it navigates away.
            unregisterSecondaryBus();

            LeafConnection leafConnection = app.leaf.connect.LeafConnection.currentBinder();
            // currentBinder may be null; disconnect only when a connection exists.
            if (leafConnection != null) {
                leafConnection.disconnect();
            }
            LeafView view = getView();
            view.setProgressVisible(false);
            view.showToast();
            AnalyticsTracker.getInstance(context).trackEvent("leaf_unpair");
            Flow.get(context).goBack();
        }

        @Subscribe
        public void onLeafUnpairFailed(LeafUnpairFailedEvent event) {
            // A failure also ends the wait, so the bus is released and the spinner hidden before
            // the alert appears.
            unregisterSecondaryBus();
            LeafView view = getView();
            view.setProgressVisible(false);
            view.showAlert(context.getString(R.string.something_went_wrong),
                    HttpUtils.getErrorMessage(context, event.getError()));
        }

        void onUnpairClicked() {
            unpairLeaf();
        }

        public void showActivityPicker() {
            // The current activityIndex preselects a choice; it is -1 when no stored position is
            // known.
            getView().showSingleChoice(
                    R.string.activity_position,
                    positionNames(),
                    activityIndex,
                    this::onActivitySelected
            );
        }

        public void showSleepPicker() {
            getView().showSingleChoice(
                    R.string.sleep_position,
                    positionNames(),
                    sleepIndex,
                    this::onSleepSelected
            );
        }

        void onInactivityAlertClicked() {
            // When showUserSettings has seen a row, open the alert screen with the leaf's
            // time-type flag. Otherwise offer a settings sync through onInactivityAlertConfirmed.
            if (hasUserSettings) {
                Flow.get(context).set(InactivityAlertScreen.create(leafId, leaf.isTypeTime()));
            } else {
                getView().showOptionDialog(
                        R.string.error_initial_sync_needed,
                        R.string.proceed,
                        this::onInactivityAlertConfirmed
                );
            }
        }

        @Override
        protected void onDestroy() {
            // Both buses are left here because a settings sync or an unpair may still be pending
            // when the screen goes away.
            subscriptions.clear();
            unregisterPrimaryBus();
            unregisterSecondaryBus();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Four independent streams; their results can arrive in any order.
            subscriptions.add(createAlarmsSubscription());
            subscriptions.add(createSettingsSubscription());
            subscriptions.add(createLeafSubscription());
            subscriptions.add(createPositionsSubscription());
        }

        @Subscribe
        public void onSyncError(SyncErrorEvent event) {
            // The event data is a pair of sync type and error. Any sync other than user settings
            // is ignored here, so an unpair leaves this bus alone.
            final SyncType syncType = (SyncType) ((Pair) event.getData()).first;
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncType)) {
                return;
            }
            unregisterPrimaryBus();
            getView().dismissProgress();
            getView().showAlert(
                    context.getString(R.string.something_went_wrong),
                    HttpUtils.getErrorMessage(context, (Throwable) ((Pair) event.getData()).second)
            );
        }

        @Subscribe
        public void onSyncFinished(SyncFinishedEvent event) {
            final SyncType syncType = event.getSyncType();
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncType)) {
                return;
            }
            // A finished settings sync ends the wait: leave the bus and close the loading dialog
            // opened in onInactivityAlertConfirmed.
            unregisterPrimaryBus();
            getView().dismissProgress();
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        private void registerPrimaryBus() {
            // The primary flag guards MainThreadDispatchers.mainSecondary, which carries the settings sync
            // results.
            if (!primaryBusRegistered) {
                MainThreadDispatchers.mainSecondary.register(this);
                primaryBusRegistered = true;
            }
        }

        private void unregisterPrimaryBus() {
            if (primaryBusRegistered) {
                MainThreadDispatchers.mainSecondary.unregister(this);
                primaryBusRegistered = false;
            }
        }

        private void registerSecondaryBus() {
            // The secondary flag guards MainThreadDispatchers.mainPrimary, which carries the unpair results.
            if (secondaryBusRegistered) {
                return;
            }
            MainThreadDispatchers.mainPrimary.register(this);
            secondaryBusRegistered = true;
        }

        private void unregisterSecondaryBus() {
            if (!secondaryBusRegistered) {
                return;
            }
            MainThreadDispatchers.mainPrimary.unregister(this);
            secondaryBusRegistered = false;
        }

        /**
         * Asks the sync task to send the chosen activity position over the given command sink.
         */
        private Observable<LeafCommandSink> observePosition(
                LeafCommandSink commandSink,
                LeafPosition position
        ) {
            return leafService.getLeafSyncTask()
                    .sendActivityPosition(leafId, position, commandSink);
        }

        private Observable<DeviceNotification<Leaf, LeafFwSettings>> observeLeafDetails(
                Leaf leaf
        ) {
            return leafService.getBatteryState(leaf);
        }

        /**
         * Raw-typed adapter for the lambda handed to observeFwDownload.
         */
        private Observable observePositionFor(LeafPosition position,
                LeafCommandSink commandSink) {
            return observePosition(commandSink, position);
        }

        /**
         * Values rejected here can't be chosen in a picker; if one is stored, showLeafPositions
         * gets -1 from indexOf.
         */
        private boolean isTrackablePosition(LeafPosition position) {
            return !LeafPosition.UNKNOWN.equals(position)
                    && !LeafPosition.DIDNT_WEAR.equals(position)
                    && !LeafPosition.BRACELET_DOMINANT.equals(position);
        }

        private void unpairLeaf() {
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            // The bus is registered before the sync is requested so the result event has a
            // listener. The leaf id travels in the bundle under leaf_id.
            registerSecondaryBus();
            getView().setProgressVisible(true);
            final Bundle bundle = new Bundle();
            bundle.putLong("leaf_id", leafId);
            CacaoUtils.requestSync(context, SyncType.UNPAIR_LEAF, bundle);
        }

        private void saveName(final String name) {
            // Input that is empty after trimming, or a call before settings have loaded, is
            // ignored and the old name stays shown.
            final String newName = name.trim();
            if (newName.length() == 0 || userSettings == null) {
                return;
            }

            getView().setNameValue(newName);
            this.name = newName;
            userSettings.setName(newName);
            // The shared settings object is changed in place and then written for this leaf.
            userSettingsRepository.update(userSettings, leafId);
        }

        private void showLeaf(
                final DeviceNotification<Leaf, LeafFwSettings> notification
        ) {
            final LeafView view = getView();
            // Caches the device for onInactivityAlertClicked and the formatted name for editName.
            leaf = notification.getDevice();
            name = leafService.formatName(leaf);
            view.setNameValue(name);
            view.setTitle(name);
            view.bindLeaf(leaf, name);
            view.setNotifications(notification);
            // For chakra leaves the list is rebuilt with the same filter over the same enum order,
            // so existing indexes still point at the same positions.
            if (leaf.isTypeChakra()) {
                positions = new ArrayList<>();
                StreamSupport.stream(Arrays.asList(LeafPosition.values()))
                        .filter(this::isTrackablePosition)
                        .forEach(this::appendPosition);
            }
        }

        private String[] positionNames() {
            // Labels come out in list order, so a chosen index maps straight back through
            // positions.get.
            return StreamSupport.stream(positions)
                    .map(this::positionName)
                    .toArray(String[]::new);
        }

        private void loadPositions() {
            // Both are -1 until showLeafPositions reads the stored values.
            activityIndex = -1;
            sleepIndex = -1;
            positions = new ArrayList<>();

            StreamSupport.stream(Arrays.asList(LeafPosition.values()))
                    .filter(this::isTrackablePosition)
                    .forEach(this::addPosition);
        }

        private void onActivitySelected(int selectedIndex) {
            activityIndex = selectedIndex;
            // The picker was built from positionNames(), so the index matches an entry of
            // positions.
            final LeafPosition position = positions.get(selectedIndex);
            getView().setActivityValue(CacaoUtils.getPositionLabel(context, position));
            // Stores the choice, then sends it to the device through a command sink that
            // observeFwDownload supplies; the returned value is not kept.
            leafService.setActivityPosition(leafId, position);
            leafService
                    .observeFwDownload(leafId, commandSink -> observePositionFor(position, commandSink));
        }

        private void onSleepSelected(int selectedIndex) {
            sleepIndex = selectedIndex;
            final LeafPosition position = positions.get(selectedIndex);
            getView().setSleepValue(CacaoUtils.getPositionLabel(context, position));
            // Unlike the activity choice, the sleep choice is only stored and not sent.
            leafService.setSleepPosition(leafId, position);
        }

        private String positionName(LeafPosition p) {
            return CacaoUtils.getPositionLabel(context, p);
        }

        private void onInactivityAlertConfirmed(DialogInterface dialog, int order) {
            // Without a network the helper handles it, and no bus registration or sync happens.
            if (Preconditions.Network.isNetworkAvailableOrShowDialog(context, null)) {
                registerPrimaryBus();
                getView().showLoadingDialog();
                CacaoUtils.requestSync(context, SyncType.LEAF_USER_SETTINGS, null);
            }
        }

        private void addPosition(LeafPosition position) {
            positions.add(position);
        }

        /**
         * Counts active entries across both lists. For example, 3 alarms with 2 active plus 1
         * active timer gives 3, and empty lists give 0.
         */
        private static Integer countActiveAlarms(
                List<LeafAlarm> alarms,
                List<LeafTimer> timers
        ) {
            int count = 0;
            for (LeafAlarm a : alarms) {
                if (a.isActive()) {
                    count++;
                }
            }
            for (LeafTimer a : timers) {
                if (a.isActive()) {
                    count++;
                }
            }

            return count;
        }

        private void showAlarmsCount(Integer count) {
            // The count fills the placeholder in the leaf_alarms string.
            getView().setAlarmsValue(
                    String.format(context.getString(R.string.leaf_alarms), count)
            );
        }

        private static void logAlarmsError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing alarms and timer.");
        }

        private Subscription createAlarmsSubscription() {
            // combineLatest waits until both queries have emitted once, then recounts whenever
            // either one emits. Queries run on io and results land on the main thread.
            return Observable
                    .combineLatest(
                            leafAlarmRepository.query(LeafAlarmRepository.allWithLeafId(leafId)),
                            leafTimerRepository.query(LeafTimerRepository.withLeafId(leafId)),
                            LeafPresenter::countActiveAlarms
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showAlarmsCount, LeafPresenter::logAlarmsError);

        }

        private Subscription createLeafSubscription() {
            // Each leaf emission is swapped for its battery-state notification stream, and each
            // notification refreshes the view.
            return leafService.getLeafById(leafId)
                    .flatMap(this::observeLeafDetails)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showLeaf, LeafPresenter::logLeafError);
        }

        private static void logLeafError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing Leaf");
        }

        private Subscription createPositionsSubscription() {
            return leafService.getPositions(leafId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showLeafPositions, LeafPresenter::logPositionsError);
        }

        private void showLeafPositions(LeafService.LeafPositions leafPositions) {
            final LeafPosition activity = leafPositions.getActivityPosition();
            final LeafPosition sleep = leafPositions.getSleepPosition();

            // indexOf gives -1 for a position absent from the list, such as UNKNOWN, so the picker
            // then starts with no valid selection.
            activityIndex = positions.indexOf(activity);
            sleepIndex = positions.indexOf(sleep);

            final LeafView view = getView();
            view.setActivityValue(CacaoUtils.getPositionLabel(context, activity));
            view.setSleepValue(CacaoUtils.getPositionLabel(context, sleep));
        }

        private Subscription createSettingsSubscription() {
            // The null default, when emitted, reaches showUserSettings as the no-settings case.
            return userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showUserSettings, LeafPresenter::logSettingsError);
        }

        private static void logPositionsError(Throwable throwable) {
            Logger2.error(throwable, "Error while loading Leaf positions");
        }

        private void showUserSettings(LeafUserSettings settings) {
            // Stored even when null, so saveName sees that no settings are loaded.
            userSettings = settings;

            if (settings == null) {
                hasUserSettings = false;
                return;
            }

            hasUserSettings = true;
            // The low activity alert level fills the placeholder of the inactivity value string.
            getView().setInactivityAlertValue(
                    String.format(context.getString(R.string.leaf_inactivity_remind_value),
                            settings.getLowActivityAlertLevel())
            );
        }

        private static void logSettingsError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing leaf user settings.");
        }

        private void onUnpairResult(Boolean success) {
            // A false result leaves the screen as it is.
            if (success) {
                Flow.get(context).set(FlowActivity.FINISH_SIGNAL_KEY);
            }
        }

        private void appendPosition(LeafPosition position) {
            positions.add(position);
        }
    }
}
