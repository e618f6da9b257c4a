/*
 * Drives the firmware-update screen for a leaf device. OtaScreen carries an OtaModel as its
 * navigation key, and its inner Module builds the presenter-view pair from that model. Presenter
 * holds the current model. On load it fetches the leaf, the firmware settings and the device name,
 * then redraws OtaView from the model's error and progress codes. Update state arrives as local
 * broadcasts: each one replaces the model and triggers a redraw while a view is attached. Start
 * and Try again wait for Bluetooth readiness before launching OtaService, and onDestroy undoes the
 * receiver registration and the subscriptions made in onLoad.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import flow.Flow;
import logging.Logger2;
import ota.OtaModel;

import java.io.Serializable;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class OtaScreen implements Serializable {
    public static final String SUPPORT_OTA_URL = "https://support.vendor.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#ota";


    /**
     * Initial update state; Module passes it to the component factory when it builds the
     * presenter-view pair.
     */
    public abstract OtaModel otaModel();

    public static OtaScreen create(OtaModel otaModel) {
        return new AutoValue_OtaScreen(otaModel);
    }

    public Component component(ScreenComponentFactory parent, BluetoothPermissionManager bluetoothPermissionManager) {
        return parent.createOtaComponent(new Module(bluetoothPermissionManager));
    }

    /**
     * Declared as an inner, non-static class so that createMvp can read the enclosing screen's
     * otaModel; it also carries the BluetoothPermissionManager supplied by the activity.
     */
    public class Module {
        private final BluetoothPermissionManager bluetoothPermissionManager;

        public Module(BluetoothPermissionManager bluetoothPermissionManager) {
            this.bluetoothPermissionManager = bluetoothPermissionManager;
        }

        public Link<Presenter, OtaView> createMvp(OtaScreenComponentFactory parent, OtaView view) {
            return Link.create(
                    parent.createComponent(OtaScreen.this.otaModel()),
                    view
            );
        }

        public BluetoothPermissionManager getBluetoothPermissionManager() {
            return bluetoothPermissionManager;
        }

        /**
         * Inflates view_ota with no parent; the cast holds only if that layout's root element is
         * an OtaView.
         */
        public OtaView inflateView(Context context) {
            return (OtaView) View.inflate(context, R.layout.view_ota, null);
        }
    }

    public interface Component {
        Link<Presenter, OtaView> mvp();
    }


    public static class Presenter extends BasePresenter<OtaView> {
        private final LeafFwSettingsRepository fwSettingsRepository;
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private final Context context;
        private final BluetoothPermissionManager bluetoothPermissionManager;
        /**
         * Latest update state. It starts as the screen's model, and each broadcast replaces it
         * while keeping its leaf id, firmware settings id and device type.
         */
        private OtaModel model;
        private FirebaseDeviceRepository problematicDevices;

        /**
         * Name used in the error message. onLoad sets it to the your-phone string, and each
         * emission of the problematic-device lookup then overwrites it.
         */
        private String deviceName;
        /**
         * Firmware description taken from the loaded settings; it stays null until loading
         * finishes, and the view hides that subtitle while it is empty.
         */
        private String description;
        private final LeafRepository leafRepository;
        private final LeafService leafService;
        /**
         * Leaf loaded in onLoad. While it is null, isNatureLeaf reports true and currentFwSettings
         * returns null.
         */
        private Leaf leaf;

        private BroadcastReceiver otaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logExtras(intent.getExtras());

                // Rebuilds the model from the broadcast extras but reuses the previous model's ids
                // and device type, so those three values persist across every update.
                model = OtaModel.fromBundle(intent.getExtras(), model.leafId(), model.fwSettingsId(), model.deviceType());

                // A broadcast may arrive while no view is attached; the model is still stored.
                // start=false selects the required-update screen when the broadcast carries
                // neither an error nor a progress code.
                if (hasView()) {
                    updateView(false);
                }
            }
        };

        public Presenter(
                OtaModel otaModel,
                Context context,
                BluetoothPermissionManager bluetoothPermissionManager,
                FirebaseDeviceRepository problematicDevices,
                LeafService leafService,
                LeafRepository leafRepository,
                LeafFwSettingsRepository fwSettingsRepository
        ) {
            this.model = otaModel;
            this.context = context;
            this.bluetoothPermissionManager = bluetoothPermissionManager;
            this.problematicDevices = problematicDevices;
            this.leafService = leafService;
            this.leafRepository = leafRepository;
            this.fwSettingsRepository = fwSettingsRepository;
        }

        /**
         * Each call adds another subscription. Only a true emission starts the service, and any
         * error leads to the generic error state.
         */
        private void observeBluetoothAndLocation() {
            subscriptions.add(
                    bluetoothPermissionManager.ensureBluetoothReady()
                            .subscribe(this::onConnectivityChanged, this::onConnectivityError));
        }

        @Nullable
        private LeafFwSettings currentFwSettings() {
            // The leaf or its current firmware version may be missing; in that case null is what
            // reaches isFwSupported.
            if (leaf == null || leaf.getCurrentFwVersion() == null) {
                return null;
            }

            return leaf.getCurrentFwVersion().getLeafFwSettings();
        }

        private boolean isNatureLeaf() {
            // Uses the nature artwork by default while the leaf is not yet loaded.
            return leaf == null || leaf.isTypeNature();
        }

        private void setLeaf(Leaf leaf) {
            this.leaf = leaf;
        }

        /**
         * Looks up the settings by fwId and keeps only the first emission, which ends the inner
         * stream.
         */
        private Observable<LeafFwSettings> loadFwSettings(long fwId, Leaf leaf) {
            return fwSettingsRepository.get(LeafFwSettingsRepository.byIdOrDefault(fwId, null)).first();
        }

        private void applyDescription(LeafFwSettings fwSettings) {
            description = fwSettings.getDescription();
        }

        /**
         * Asks whether the leaf's current firmware settings are supported; the Boolean result
         * becomes the start flag for updateView.
         */
        private Observable<Boolean> loadLeafState(LeafFwSettings it) {
            return leafService.isFwSupported(currentFwSettings());
        }

        private static void logFwSettingsError(Throwable throwable) {
            Logger2.exception(throwable, "Error loading fw settings");
        }

        private void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        private static void logProblematicDeviceError(Throwable throwable) {
            Logger2.exception(throwable, "Failed loading problematic device");
        }

        private void onConnectivityError(Throwable e) {
            Logger2.exception(e, "Error on observing bluetooth and location");
            // Passes a null device name so the view shows the generic error text instead of the
            // device-specific message.
            getView().showError(null, isNatureLeaf());
        }

        private void onConnectivityChanged(boolean deviceConnected) {
            if (deviceConnected) {
                startOtaService();
            }
        }

        private void logExtras(Bundle bundle) {
            if (bundle == null) {
                Logger2.info("No Extras");
                return;
            }
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Logger2.info(value.toString());
            }
        }

        private void registerOtaReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fenrolor.cacao.leaf.ota.BROADCAST_OTA");
            LocalBroadcastManager.getInstance(context).registerReceiver(otaReceiver, intentFilter);
        }

        void startOtaService() {
            // Without a network the service is not started and nothing is shown, so the screen
            // keeps its current state.
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            Intent serviceIntent = new Intent(context, OtaService.class);

            serviceIntent.putExtra("ota_service.fw_settings_id", model.fwSettingsId());
            serviceIntent.putExtra("ota_service.leaf_id", model.leafId());

            // When the model holds an error, that error is forwarded under the recover-from key
            // together with the two ids.
            OtaService.ErrorCode e = model.errorCode();

            if (e != null) {
                serviceIntent.putExtra("ota_service.key_recover_from", e);
            }

            // startService returns null when no such service component exists; that case is only
            // logged.
            ComponentName componentName = context.startService(serviceIntent);

            if (componentName == null) {
                Logger2.error("OtaService doesn't exist!");
            }
            appendLog("*** STARTING SERVICE ***", true);
        }

        void appendLog(String text, Boolean... appendTimestamp) {

        }

        void onStartClicked() {
            observeBluetoothAndLocation();
        }

        void finishFlow() {
            Flow.get(context).goBack();
        }

        void onTryAgainClicked() {
            observeBluetoothAndLocation();
        }

        /**
         * Picks one view state. An error code takes precedence over any progress code. With no
         * progress code, the start flag chooses between two start screens. Any progress code other
         * than CONFIGURE_COMPLETED becomes a percent via computeProgress with dfuProgress, and the
         * toolbar is hidden, which removes its dismiss button while flashing.
         */
        void updateView(boolean start) {
            OtaView view = getView();

            OtaService.ErrorCode e = model.errorCode();

            if (e != null) {
                view.setToolbarVisible(true);
                OtaService.cancelNotification(context);

                // The battery-check failure is shown through showSuccess, which in the view is the
                // replace-battery message with the finish button, not the error screen.
                if (OtaService.ErrorCode.ERROR_BATTERY_CHECK_UNSATISFIED.equals(e)) {
                    view.showSuccess(isNatureLeaf());
                } else {
                    view.showError(deviceName, isNatureLeaf());
                }
            } else {
                OtaService.ProgressCode p = model.progressCode();

                if (p != null) {
                    appendLog(p.name());
                    if (OtaService.ProgressCode.CONFIGURE_COMPLETED.equals(p)) {
                        // On completion, the notification is cancelled and the leaf is marked
                        // synced before the completed state is shown.
                        OtaService.cancelNotification(context);
                        leafService.markSynced(model.leafId());
                        view.showCompleted(isNatureLeaf());
                        view.setToolbarVisible(true);
                    } else {
                        int percent = OtaService.computeProgress(p, model.dfuProgress());
                        view.showProgress(percent, description, isNatureLeaf());
                        view.setToolbarVisible(false);
                    }
                } else {
                    view.setToolbarVisible(true);
                    // true comes from onLoad when the firmware is reported supported and gives the
                    // prompt with the description. false comes from broadcasts or an unsupported
                    // result and gives the required-update screen.
                    if (start) {
                        view.showStartPrompt(description, isNatureLeaf());
                    } else {
                        view.showReadyToStart(isNatureLeaf());
                    }
                }
            }
        }

        void showHelp() {
            // The activity turns a HelpScreen into a separate help activity instead of a view in
            // this flow.
            Flow.get(context).set(HelpScreen.create(3));
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Drops the subscriptions from onLoad and from Start or Try again, together with the
            // receiver registered in onLoad, so none of them call back into this presenter
            // afterwards.
            subscriptions.clear();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(otaReceiver);
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            // Registered before the loads start, so broadcasts sent in the meantime still update
            // the model.
            registerOtaReceiver();

            long fwId = model.fwSettingsId();

            // Loads the first leaf with the model's id, then the first firmware settings for fwId,
            // storing the description, then runs the support check. The work runs on the io
            // scheduler and delivers the Boolean to updateView on the main thread. A failure at
            // any step is only logged, and this chain then draws no state.
            subscriptions.add(
                    leafRepository
                            .get(LeafRepository.byIdOrDefault(model.leafId(), null))
                            .first()
                            .doOnNext(this::setLeaf)
                            .flatMap(leaf -> loadFwSettings(fwId, leaf))
                            .doOnNext(this::applyDescription)
                            .flatMap(this::loadLeafState)
                            .subscribeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::updateView, Presenter::logFwSettingsError)
            );

            // Default name handed to the lookup; it stays in place if the lookup never emits.
            deviceName = context.getString(R.string.device_your_phone);
            subscriptions.add(
                    problematicDevices
                            .observeDeviceName(Build.MODEL, deviceName)
                            .subscribe(this::setDeviceName, Presenter::logProblematicDeviceError)
            );
        }

        public void onUpPressed() {
            Flow.get(getView()).goBack();
        }
    }

}
