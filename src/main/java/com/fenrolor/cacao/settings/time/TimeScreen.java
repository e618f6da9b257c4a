/*
 * Defines the per-leaf time settings screen and its presenter, which feeds a TimeView from several
 * reactive sources and event buses. The screen value supplies the leaf id to a component factory,
 * whose MVP factory builds the presenter through PresenterDependencies and links it to an inflated
 * view. On load the presenter subscribes to alarm and timer lists, stored user settings and the
 * leaf with its device notification, and pushes each result to the view on the main thread. User
 * actions either navigate with Flow or request a background sync, whose completion arrives as bus
 * events that close progress dialogs or leave the screen.
 */
package com.fenrolor.cacao.settings.time;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;


import app.dispatch.MainThreadDispatchers;

import app.leaf.connect.LeafConnection;

import app.di.ScreenComponentFactory;

import app.firmware.SyncEventRecorder;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import device.notification.DeviceNotification;

import flow.Flow;

import java.io.Serializable;
import java.util.List;

import com.squareup.otto.Subscribe;

import events.LeafUnpairFailedEvent;
import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import app.flow.FlowActivity;

import ota.OtaModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import web.UriScreen;

@AutoValue
public abstract class TimeScreen implements Serializable {
    /**
     * The leaf id given here becomes id(), which the presenter later uses for its repository
     * queries, navigation and sync extras.
     */
    public static TimeScreen create(long leafId) {
        return new AutoValue_TimeScreen(leafId);
    }

    public abstract long id();

    public interface TimeComponent {
        Link<TimePresenter, TimeView> mvp();
    }

    /**
     * Hands the component a fresh MVP factory tied to this screen, so the presenter it builds is
     * for this screen's id.
     */
    public TimeComponent component(ScreenComponentFactory scf) {
        return scf.createTimeComponent(new TimeScreenMvpFactory());
    }

    /**
     * Declared inner rather than static so createMvp can read id() of the enclosing screen when
     * asking deps for a presenter.
     */
    public class TimeScreenMvpFactory {
        public Link<TimePresenter, TimeView> createMvp(PresenterDependencies deps, TimeView view) {
            return Link.create(deps.createPresenter(id()), view);
        }

        /**
         * Inflates screen_time with no parent; the cast requires that layout's root to be a
         * TimeView.
         */
        public TimeView inflateView(Context context) {
            return (TimeView) View.inflate(context, R.layout.screen_time, null);
        }
    }

    /**
     * Keeps state between callbacks: leaf and leafName come from showLeafStatus, userSettings and
     * hasUserSettings come from applyUserSettings, and two flags track bus registration.
     */
    public static class TimePresenter extends BasePresenter<TimeView> {
        private final SyncEventRecorder syncBus;
        private LeafService leafService;
        private LeafRepository leafRepository;
        private long leafId;
        private Context context;
        private String leafName;
        private Leaf leaf;
        /**
         * busRegistered covers the secondary dispatcher used for user-settings sync events;
         * unpairRegistered covers the primary dispatcher used for unpair results.
         */
        private boolean busRegistered = false;
        private boolean unpairRegistered = false;
        private LeafAlarmRepository leafAlarmRepository;
        private LeafTimerRepository leafTimerRepository;
        /**
         * Every Rx subscription the presenter starts is added here, so onDestroy can end them
         * together.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        private LeafUserSettingsRepository userSettingsRepository;
        private LeafUserSettings userSettings;
        /**
         * Stays false until a non-null settings row arrives; it decides whether tapping the
         * inactivity alert opens its screen or offers a sync.
         */
        private boolean hasUserSettings = false;

        public TimePresenter(long leafId, Context context,
                             LeafUserSettingsRepository userSettingsRepository,
                             LeafService leafService,
                             LeafRepository leafRepository,
                             LeafTimerRepository leafTimerRepository,
                             LeafAlarmRepository leafAlarmRepository,
                             SyncEventRecorder syncBus) {
            this.leafId = leafId;
            this.context = context;
            this.userSettingsRepository = userSettingsRepository;
            this.leafService = leafService;
            this.leafRepository = leafRepository;
            this.leafTimerRepository = leafTimerRepository;
            this.leafAlarmRepository = leafAlarmRepository;
            this.syncBus = syncBus;
        }

        /**
         * Starts three independent observations after the base load; each pushes to the view on
         * its own, so their results can arrive in any order.
         */
        @Override
        protected void onLoad() {
            super.onLoad();

            subscriptions.add(observeAlarmsAndTimers());
            subscriptions.add(observeUserSettings());
            subscriptions.add(observeLeaf());
        }

        /**
         * Clears subscriptions first so no stream calls into the view after destruction, then
         * drops any bus registration still held; clear() leaves the composite usable if the
         * presenter loads again.
         */
        @Override
        protected void onDestroy() {
            subscriptions.clear();
            unregisterBus();
            unregisterUnpairBus();
            super.onDestroy();
        }

        /**
         * Called by the view after the user confirms either the unpair dialog or its retry dialog.
         */
        void unpairConfirmed() {
            unpairLeaf();
        }

        /**
         * combineLatest waits until both queries have emitted, then recounts whenever either list
         * changes; the work subscribes on the io scheduler and delivers on the main thread.
         */
        private Subscription observeAlarmsAndTimers() {
            return Observable.combineLatest(
                    leafAlarmRepository.query(LeafAlarmRepository.allWithLeafId(leafId)),
                    leafTimerRepository.query(LeafTimerRepository.withLeafId(leafId)),
                    TimePresenter::countActive)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showAlarmsCount, TimePresenter::logAlarmsError);
        }

        /**
         * Counts active alarms and timers together: one active alarm out of two plus two active
         * timers out of three yields 3.
         */
        private static Integer countActive(List<LeafAlarm> leafAlarms, List<LeafTimer> leafTimers) {
            int activeCount = 0;
            for (LeafAlarm alarm : leafAlarms) {
                if (alarm.isActive()) activeCount++;
            }
            for (LeafTimer timer : leafTimers) {
                if (timer.isActive()) activeCount++;
            }

            return activeCount;
        }

        /**
         * Fills the alarms row from a format string that takes the count as its argument.
         */
        private void showAlarmsCount(Integer activeCount) {
            getView().setAlarmsValue(String.format(context.getString(R.string.settings_section_leaf_alarms_placeholder), activeCount));
        }

        /**
         * Maps the leaf to its battery-state notification and shows each result; only the delivery
         * thread is set here, so the upstream threading is whatever LeafService provides.
         */
        private Subscription observeLeaf() {
            return leafService.getLeafById(leafId)
                    .flatMap(leaf -> fetchFirmwareSettings(leaf))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showLeafStatus, TimePresenter::logLeafError);
        }

        /**
         * Passing null as the default makes an absent settings row reach applyUserSettings as
         * null.
         */
        private Subscription observeUserSettings() {
            return userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applyUserSettings, TimePresenter::logUserSettingsError);
        }


        private static void logAlarmsError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing alarms and timer.");
        }

        /**
         * The notification from getBatteryState also carries the unsynced flag, the OTA state and
         * the battery level that setNotifications reads.
         */
        private Observable<DeviceNotification<Leaf, LeafFwSettings>> fetchFirmwareSettings(Leaf leaf) {
            return leafService.getBatteryState(leaf);
        }

        /**
         * Caches the device and its formatted name for editName and onInactivityAlertClicked, then
         * updates the name row, toolbar title, header and notification banners.
         */
        private void showLeafStatus(DeviceNotification<Leaf, LeafFwSettings> notification) {
            TimeView view = getView();

            leaf = notification.getDevice();
            String name = leafService.formatName(leaf);
            leafName = name;

            view.setNameValue(name);
            view.setTitle(name);
            view.bindLeaf(leaf, name);
            view.setNotifications(notification);
        }

        private static void logLeafError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing Leaf");
        }

        /**
         * A null row clears the flag but leaves any earlier inactivity value on screen.
         */
        private void applyUserSettings(LeafUserSettings settings) {
            this.userSettings = settings;

            if (settings == null) {
                hasUserSettings = false;
                return;
            }

            hasUserSettings = true;
            getView().setInactivityAlertValue(String.format(context.getString(R.string.settings_section_leaf_inactivity_alert_placeholder),
                    settings.getLowActivityAlertLevel()));
        }

        private static void logUserSettingsError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing leaf user settings.");
        }

        /**
         * With settings present, navigation also needs the leaf for its time-type flag, so taps
         * before the leaf loads do nothing; without settings, the user is offered a sync instead.
         */
        void onInactivityAlertClicked() {
            if (hasUserSettings) {
                if (leaf == null) return;
                Flow.get(context).set(InactivityAlertScreen.create(leafId, leaf.isTypeTime()));
                return;
            }

            getView().showConfirmation(R.string.time_settings_sync_needed_title, R.string.time_settings_sync_needed_message,
                    (dialog, which) -> syncUserSettings(dialog, which));
        }

        /**
         * The dialog arguments are unused. Registering on the bus before requesting the sync lets
         * the finish or error event reach this presenter; with no network, nothing is registered
         * and no progress is shown.
         */
        private void syncUserSettings(DialogInterface dialog, int which) {
            if (Preconditions.Network.isNetworkAvailableOrShowDialog(context, null)) {
                registerBus();
                getView().showProgress();
                CacaoUtils.requestSync(context, SyncType.LEAF_USER_SETTINGS, null);
            }
        }

        void openAlarms() {
            Flow.get(context).set(TimeAlarmsScreen.create(leafId));
        }

        /**
         * Offline taps are ignored without a dialog; otherwise the help URL from resources opens
         * in a URI screen.
         */
        void openHelp() {
            if (!Preconditions.Network.isNetworkAvailable(context)) return;

            final String url = context.getString(R.string.device_help_url);
            Flow.get(context).set(UriScreen.create(Uri.parse(url)));
        }

        /**
         * Pre-fills the dialog with the cached name, which is null until the leaf has loaded.
         */
        void editName() {
            getView().showNameDialog(leafName, name -> {
                renameLeaf(name);
            });
        }

        /**
         * Blank or whitespace-only names are ignored. The view and leafName keep the untrimmed
         * text, but the stored settings get the trimmed one. Nothing happens while userSettings is null.
         */
        private void renameLeaf(String name) {
            String trimmedName = name.trim();
            if (trimmedName.length() == 0 || userSettings == null) return;

            getView().setNameValue(name);
            leafName = name;

            userSettings.setName(trimmedName);
            userSettingsRepository.update(userSettings, leafId);
        }

        /**
         * The leafId parameter shadows the field, so the ids come from the tapped notification;
         * the model is built with the undercover flag set and device type TIME.
         */
        void openOtaUpdate(long leafId, long fwSettingsId) {
            OtaModel otaModel = OtaModel.builder()
                    .leafId(leafId)
                    .fwSettingsId(fwSettingsId)
                    .isUndercoverOta(true)
                    .deviceType(DeviceType.TIME)
                    .build();
            Flow.get(context).set(TimeOtaScreen.create(otaModel));
        }

        /**
         * Saves the leaf through the sync recorder; the subscription joins the composite so it
         * ends with the screen.
         */
        void syncUnsyncedSettings(Leaf leaf) {
            subscriptions.add(syncBus.saveObject(leaf)
                    .subscribe(this::onConfirmed,
                            e -> timber.log.Timber.e(e, "Error while saving unsynced settings.")));
        }

        /**
         * A true result sends Flow the finish signal key; false leaves the screen as it is.
         */
        private void onConfirmed(Boolean confirmed) {
            if (confirmed) {
                Flow.get(context).set(FlowActivity.FINISH_SIGNAL_KEY);
            }
        }

        /**
         * The flag keeps register and unregister paired, so onDestroy can call unregisterBus
         * unconditionally and repeated sync requests register only once.
         */
        private void registerBus() {
            if (!busRegistered) {
                MainThreadDispatchers.mainSecondary.register(this);
                busRegistered = true;
            }
        }

        private void unregisterBus() {
            if (busRegistered) {
                MainThreadDispatchers.mainSecondary.unregister(this);
                busRegistered = false;
            }
        }

        /**
         * Same pairing rule as registerBus, for the primary dispatcher that carries unpair
         * results.
         */
        private void registerUnpairBus() {
            if (unpairRegistered) return;

            MainThreadDispatchers.mainPrimary.register(this);
            unpairRegistered = true;
        }

        private void unregisterUnpairBus() {
            if (!unpairRegistered) return;

            MainThreadDispatchers.mainPrimary.unregister(this);
            unpairRegistered = false;
        }

        /**
         * Requires network; it registers for the result before requesting the UNPAIR_LEAF sync,
         * whose extras carry the leaf id under the key leaf_id.
         */
        private void unpairLeaf() {
            if (!Preconditions.Network.isNetworkAvailable(context)) return;

            registerUnpairBus();
            getView().setProgressVisible(false);
            Bundle extras = new Bundle();
            extras.putLong("leaf_id", leafId);
            CacaoUtils.requestSync(context, SyncType.UNPAIR_LEAF, extras);
        }

        /**
         * Ignores finish events for other sync types; only the user-settings sync started from
         * syncUserSettings closes the progress dialog and releases the bus.
         */
        @Subscribe
        public void onSyncFinished(SyncFinishedEvent event) {
            SyncType syncType = event.getSyncType();
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncType)) return;

            unregisterBus();
            getView().dismissProgress();
        }

        @Subscribe
        public void onSyncError(SyncErrorEvent event) {
            // Expects the event data to be a Pair whose first element is the SyncType and whose
            // second is the Throwable turned into the error message; data of another shape fails
            // these casts.
            SyncType syncType = (SyncType) ((Pair) event.getData()).first;
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncType)) return;

            unregisterBus();
            getView().dismissProgress();
            getView().showError(context.getString(R.string.error_general_title),
                    HttpUtils.getErrorMessage(context, (Throwable) ((Pair) event.getData()).second));
        }

        /**
         * Unregisters first so a second deletion event is not handled, then disconnects any
         * current connection, shows the unpaired toast, records the time_unpair event and leaves
         * the screen.
         */
        @Subscribe
        public void onLeafUnpaired(LeafService.LeafDeletedEvent event) {
            unregisterUnpairBus();

            connection.LeafConnection connection = LeafConnection.currentBinder();
            // The current binder may be absent, in which case there is nothing to disconnect.
            if (connection != null) connection.disconnect();

            TimeView view = getView();
            view.setProgressVisible(false);
            view.showUnpairedMessage();

            AnalyticsTracker.getInstance(context).trackEvent("time_unpair");
            Flow.get(context).goBack();
        }

        /**
         * Releases the unpair bus so a retry from the error dialog can register again through
         * unpairLeaf.
         */
        @Subscribe
        public void onLeafUnpairFailed(LeafUnpairFailedEvent event) {
            unregisterUnpairBus();

            TimeView view = getView();
            view.setProgressVisible(false);
            view.showErrorWithRetry(
                    context.getString(R.string.error_general_title),
                    HttpUtils.getErrorMessage(context, event.getError()));
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }
    }
}
