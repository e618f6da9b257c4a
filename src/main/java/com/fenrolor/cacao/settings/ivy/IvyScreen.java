/*
 * Defines the serializable screen key for one leaf's Ivy settings page, plus the presenter that
 * drives it. The key's id flows through ScreenModule.createMvp into PresenterFactory.create and
 * becomes the Presenter's leaf id. onLoad starts two Rx subscriptions, one loading user settings
 * and one streaming the leaf's battery notification, and keeps both in a CompositeSubscription
 * that onDestroy clears. Unpairing registers the presenter on the primary main-thread dispatcher
 * before it requests an UNPAIR_LEAF sync, so the @Subscribe handlers can receive the failure or
 * deletion event and then unregister.
 */
package com.fenrolor.cacao.settings.ivy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;


import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import connection.LeafConnection;

import app.di.ScreenComponentFactory;

import app.dispatch.MainThreadDispatchers;

import events.LeafUnpairFailedEvent;
import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import flow.Flow;

import java.io.Serializable;

import com.squareup.otto.Subscribe;

import app.flow.FlowActivity;

import device.notification.DeviceNotification;

import ota.OtaModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import app.firmware.SyncEventRecorder;

import web.UriScreen;

/**
 * The concrete class is AutoValue_IvyScreen, which create builds and which bases equality on id
 * alone.
 */
@AutoValue
public abstract class IvyScreen implements Serializable {
    /**
     * The leaf id that the presenter loads, renames and unpairs.
     */
    public abstract long id();

    public static IvyScreen create(long id) {
        return new AutoValue_IvyScreen(id);
    }

    /**
     * Each call makes a new ScreenModule bound to this key, so the component it builds sees this
     * key's id.
     */
    public Component component(ScreenComponentFactory factory) {
        ScreenModule screenModule = new ScreenModule();
        return factory.createIvyComponent(screenModule);
    }

    /**
     * Inner, non-static class, so createMvp can read the enclosing key's id through
     * IvyScreen.this.
     */
    public class ScreenModule {

        /**
         * Inflates screen_ivy with no parent; the cast needs that layout's root to be an IvyView,
         * otherwise it throws ClassCastException.
         */
        public IvyView inflateView(Context context) {
            return (IvyView) View.inflate(context, R.layout.screen_ivy, null);
        }

        /**
         * Builds the presenter for this key's leaf id and pairs it with the given view in one
         * Link.
         */
        public Link<Presenter, IvyView> createMvp(PresenterFactory presenterFactory, IvyView ivyView) {
            return Link.create(presenterFactory.create(IvyScreen.this.id()), ivyView);
        }
    }

    public static class Presenter extends BasePresenter<IvyView> {
        private long leafId;
        private Context context;
        private LeafUserSettingsRepository settingsRepository;
        /**
         * Stays null until loadSettings emits; saveName ignores edits while it is null.
         */
        private LeafUserSettings settings;
        private LeafService leafService;
        private LeafRepository leafRepository;
        /**
         * Device from the latest battery notification, replaced on every emission.
         */
        private Leaf leaf;
        private final SyncEventRecorder syncEventRecorder;
        /**
         * Formatted by leafService in showLeaf, overwritten by accepted renames, and used to
         * prefill the name dialog.
         */
        private String name;

        /**
         * Guards the secondary dispatcher unregister; unregisterSyncListener is the only code that
         * reads or resets it.
         */
        private boolean observing = false;
        /**
         * Makes registerEventBus and unregisterEventBus idempotent, so repeated unpair attempts do
         * not register twice with mainPrimary.
         */
        private boolean registered = false;
        /**
         * Holds the settings, leaf and firmware-check subscriptions so onDestroy can cancel them
         * all at once.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        public Presenter(long leafId, Context context, LeafUserSettingsRepository settingsRepository, LeafService leafService, LeafRepository leafRepository, SyncEventRecorder syncEventRecorder) {
            this.leafId = leafId;
            this.context = context;
            this.settingsRepository = settingsRepository;
            this.leafService = leafService;
            this.leafRepository = leafRepository;
            this.syncEventRecorder = syncEventRecorder;
        }

        @Override
        protected void onDestroy() {
            // Cancels subscriptions and drops both dispatcher registrations first, so no Rx
            // emission or bus event reaches this presenter after destruction.
            subscriptions.clear();
            unregisterSyncListener();
            unregisterEventBus();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Both streams stay live until onDestroy; settings usually arrive independently of the
            // leaf stream.
            subscriptions.add(loadSettings());
            subscriptions.add(subscribeToLeaf());
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        /**
         * Does nothing when offline; otherwise navigates to a UriScreen for the device help URL.
         */
        void openHelp() {
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }

            final Uri helpUri = Uri.parse(context.getString(R.string.device_help_url));
            final UriScreen uriScreen = UriScreen.create(helpUri);
            Flow.get(context).set(uriScreen);
        }

        void editName() {
            // The dialog is prefilled with the current name, and OK passes the raw text to
            // saveName.
            getView().showNameDialog(name, this::saveName);
        }

        /**
         * Uses the leafId argument rather than the field; IvyView passes in the notification
         * device's id and the chosen firmware id.
         */
        void startOta(long leafId, long fwId) {
            OtaModel model = OtaModel.builder()
                    .leafId(leafId)
                    .fwSettingsId(fwId)
                    .isUndercoverOta(true)
                    .deviceType(DeviceType.IVY)
                    .build();

            IvyOtaScreen otaScreen = IvyOtaScreen.create(model);
            Flow.get(context).set(otaScreen);
        }

        /**
         * Looks up the leaf, then switches to its battery-state stream; each notification reaches
         * showLeaf on the main thread, and an error is logged and ends the stream.
         */
        private Subscription subscribeToLeaf() {
            return leafService.getLeafById(leafId)
                    .flatMap((Leaf leaf) -> observeLeaf(leaf))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Presenter.this::showLeaf, Presenter::logLeafError);

        }

        private Subscription loadSettings() {
            // Runs the query on the io scheduler and stores each emitted settings object on the
            // main thread via setSettings.
            return settingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setSettings, Presenter::logSettingsError);
        }

        private Observable<DeviceNotification<Leaf, LeafFwSettings>> observeLeaf(Leaf leaf) {
            return leafService.getBatteryState(leaf);
        }


        private void showLeaf(DeviceNotification<Leaf, LeafFwSettings> leafNotification) {
            // Caches the device and its formatted name before pushing that name to the name row,
            // the toolbar title and the header.
            final IvyView view = getView();
            leaf = leafNotification.getDevice();
            name = leafService.formatName(leaf);
            view.setNameValue(name);
            view.setTitle(name);
            view.showLeafInfo(leaf, name);
            view.setNotifications(leafNotification);
        }

        void confirmUnpair() {
            // Reached both from the first confirmation dialog and from the retry dialog.
            unpairLeaf();
        }

        void checkFirmwareUpdate(Leaf leaf) {
            // Saves the leaf through the recorder; its Boolean result decides in handleNavigation
            // whether the flow finishes.
            subscriptions.add(syncEventRecorder.saveObject(leaf).subscribe(this::handleNavigation, Presenter::logFirmwareError));
        }

        // Finishes the flow when the store reports true
        private void handleNavigation(Boolean up) {
            if (up) {
                Flow.get(context).set(FlowActivity.FINISH_SIGNAL_KEY);
            }
        }

        private void unpairLeaf() {
            // When offline it returns before registering or showing progress, so nothing visible
            // happens.
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }

            // Registers before requesting the sync so that the LeafUnpairFailedEvent or
            // LeafDeletedEvent produced by that sync is delivered here.
            registerEventBus();

            // The progress dialog stays up until onLeafUnpairFailed or onLeafUnpaired hides it.
            getView().showProgress(true);

            Bundle data = new Bundle();
            // The sync reads the leaf to unpair from the "leaf_id" entry.
            data.putLong("leaf_id", leafId);
            CacaoUtils.requestSync(context, SyncType.UNPAIR_LEAF, data);
        }

        private void registerEventBus() {
            if (registered) {
                return;
            }

            MainThreadDispatchers.mainPrimary.register(Presenter.this);
            registered = true;
        }

        private void unregisterEventBus() {
            if (!registered) {
                return;
            }

            MainThreadDispatchers.mainPrimary.unregister(Presenter.this);
            registered = false;
        }

        private void unregisterSyncListener() {
            if (observing) {
                // Unregisters from mainSecondary, not the primary dispatcher that registerEventBus
                // uses.
                MainThreadDispatchers.mainSecondary.unregister(this);
                observing = false;
            }
        }


        @Subscribe
        public void onLeafUnpairFailed(LeafUnpairFailedEvent event) {
            // Unregisters first; a retry goes through unpairLeaf again and re-registers.
            unregisterEventBus();

            IvyView view = getView();
            view.showProgress(false);
            // The retry dialog's OK calls confirmUnpair, which repeats the whole unpair request.
            view.showRetryDialog(context.getString(R.string.error_general_title), HttpUtils.getErrorMessage(context, event.getError()));
        }

        @Subscribe
        public void onLeafUnpaired(LeafService.LeafDeletedEvent event) {
            unregisterEventBus();

            // currentBinder may return null when no connection is bound, so the disconnect is
            // skipped in that case.
            LeafConnection leafConnection = app.leaf.connect.LeafConnection.currentBinder();
            if (leafConnection != null) {
                leafConnection.disconnect();
            }

            IvyView view = getView();
            view.showProgress(false);
            view.showUnpairedToast();

            AnalyticsTracker.getInstance(context).trackEvent("ivy_unpair");

            // Leaves this screen, because the leaf it shows no longer exists.
            Flow.get(context).goBack();
        }

        @Subscribe
        public void onSyncFinished(SyncFinishedEvent event) {
            SyncType syncService = event.getSyncType();
            // Sync completions of any other type are ignored.
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncService)) {
                return;
            }

            unregisterSyncListener();
            getView().dismissProgress();
        }

        @Subscribe
        public void onSyncError(SyncErrorEvent event) {
            // The event data must be a Pair whose first element is the SyncType and whose second
            // is the Throwable; any other shape makes these casts throw.
            SyncType syncService = (SyncType) ((Pair) event.getData()).first;
            if (!SyncType.LEAF_USER_SETTINGS.equals(syncService)) {
                return;
            }

            unregisterSyncListener();

            getView().dismissProgress();
            getView().showErrorDialog(context.getString(R.string.error_general_title), HttpUtils.getErrorMessage(context, (Throwable) ((Pair) event.getData()).second));
        }

        private void setSettings(LeafUserSettings leafUserSettings) {
            settings = leafUserSettings;
        }

        /**
         * When settings have not loaded, the edit is discarded and the view stays unchanged.
         * Otherwise the view and the cached name update before the repository update is issued.
         */
        private void saveName(String newName) {
            // Names that are empty or whitespace-only are dropped. "  Ivy " is shown and saved as
            // "Ivy".
            String trimmedName = newName.trim();
            if (trimmedName.length() == 0 || settings == null) {
                return;
            }

            getView().setNameValue(trimmedName);
            name = trimmedName;

            settings.setName(trimmedName);
            settingsRepository.update(settings, leafId);
        }

        private static void logSettingsError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing leaf user settings.");
        }


        private static void logLeafError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing Leaf");
        }

        private static void logFirmwareError(Throwable e) {
            timber.log.Timber.e(e, "Error while checking firmware update.");
        }

    }

    /**
     * Gives the screen's presenter/view pair as one Link.
     */
    public interface Component {
        Link<Presenter, IvyView> mvp();
    }
}
