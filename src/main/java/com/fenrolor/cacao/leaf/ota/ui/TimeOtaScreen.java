/*
 * Runs a Bluetooth firmware update for a TIME device and drives its screen. On load, the presenter
 * reads the leaf and its firmware settings off the main thread and shows the resulting state. It
 * then opens a GATT connection through a new BleOtaUpdater, unless the update is undercover.
 * Broadcasts steer the rest: GATT step broadcasts feed the updater and, once Bluetooth is ready,
 * start the image upload; connection-state broadcasts finish or chain the update after a
 * disconnect; progress and OTA status broadcasts refresh the view. updateType, updateInProgress,
 * otaUpdater and leaf are shared across these callbacks.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.util.BinaryUtils;
import app.di.ScreenComponentFactory;
import app.firmware.FirmwareChecker;

import flow.Flow;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import logging.Logger2;
import ota.OtaModel;
import otaclient.BleOtaUpdater;
import otaclient.GattCallback;
import otaclient.GattHolder;
import otaclient.OtaBroadcastReceiver;
import otaclient.OtaImageLoader;
import otaclient.OtaUpdater;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * OTA process screen for TIME devices
 */
@AutoValue
public abstract class TimeOtaScreen {
    // the abstract model OTA operates on (general concept of OTA)
    public abstract OtaModel getOtaModel();

    public static TimeOtaScreen create(OtaModel otaModel) {
        return new TimeOtaScreenImpl(otaModel);
    }

    public TimeOtaScreenComponent createComponent(ScreenComponentFactory componentFactory, BluetoothPermissionManager bluetoothPermissionManager) {
        // TimeOtaModule is an inner class, so the module created here is bound to this screen, and
        // its bindPresenter reads this screen's OtaModel.
        return componentFactory.createOtaUpdateComponent(new TimeOtaModule(bluetoothPermissionManager));
    }

    public interface TimeOtaScreenComponent {
        // the 'holder' of view+presenter
        Link<TimeOtaPresenter, TimeOtaView> mvp();
    }

    public class TimeOtaModule {

        private final BluetoothPermissionManager bluetoothPermissionManager;

        public TimeOtaModule(BluetoothPermissionManager bluetoothPermissionManager) {
            this.bluetoothPermissionManager = bluetoothPermissionManager;
        }

        public TimeOtaView inflateView(Context context) {
            // The root of the time_ota_view layout must be a TimeOtaView, or the cast throws
            // ClassCastException. No parent is given, so the view starts unattached.
            return (TimeOtaView) View.inflate(context, R.layout.time_ota_view, null);
        }

        public BluetoothPermissionManager getBluetoothPermissionManager() {
            return bluetoothPermissionManager;
        }

        public Link<TimeOtaPresenter, TimeOtaView> bindPresenter(OtaPresenterFactory2 presenterFactory, TimeOtaView otaUpdateView) {
            return Link.<TimeOtaPresenter, TimeOtaView>create(
                    presenterFactory.createPresenter(getOtaModel()),
                    otaUpdateView
            );
        }

    }

    /**
     * The four receivers are created with the presenter but listen only between onLoad and
     * onDestroy. otaReceiver is the only one that checks hasView before drawing.
     */
    public static class TimeOtaPresenter extends BasePresenter<TimeOtaView> {
        private final LeafRepository leafRepository;
        private final LeafFwSettingsRepository fwSettingsRepository;
        private final Context context;
        private final BluetoothPermissionManager bluetoothPermissionManager;
        private final LeafService leafService;
        /**
         * Holds the load chain, the error-message lookup and each Bluetooth readiness watch, and
         * is cleared in onDestroy.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private String description;
        private String imagePath;
        private FirebaseDeviceRepository problematicDevices;
        /**
         * Handed to the updater as its chunk size in startUpload.
         */
        private int chunkSize = 240;

        /**
         * Stays -1 until startUpload chooses a type. While it is -1, a finished disconnect takes
         * neither completion branch, and progress is scaled with the non-bootloader formula.
         */
        private int updateType = -1; // 1=application, 2=bootloader
        private String imageFileName = ""; // application image file name

        /**
         * While true, GATT step broadcasts still reach the updater but do not start another
         * readiness check. It is cleared on disconnect after success or after an updater error.
         */
        private boolean updateInProgress = false; //set to true on the first service call

        private BluetoothDevice bluetoothDevice;
        private String versionName;
        /**
         * Set to the general OTA error string in onLoad, and replaced by each message the
         * problematic-devices lookup emits.
         */
        private String errorMessage;

        private Leaf leaf;
        private OtaModel otaModel;
        private OtaUpdater otaUpdater;

        public TimeOtaPresenter(OtaModel otaModel, Context context, BluetoothPermissionManager bluetoothPermissionManager, FirebaseDeviceRepository problematicDevices, LeafService leafService, LeafRepository leafRepository, LeafFwSettingsRepository fwSettingsRepository) {
            this.otaModel = otaModel;
            this.context = context;
            this.bluetoothPermissionManager = bluetoothPermissionManager;
            this.problematicDevices = problematicDevices;
            this.leafService = leafService;
            this.leafRepository = leafRepository;
            this.fwSettingsRepository = fwSettingsRepository;
        }

        /**
         * Registered on LocalBroadcastManager, so only broadcasts sent inside this app process
         * reach otaReceiver.
         */
        private void registerOtaReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenrolor.cacao.leaf.ota.BROADCAST_OTA");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(otaReceiver, filter);
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            registerOtaReceiver();
            // Read once, before the asynchronous chain, so the settings lookup uses the id the
            // model had at load time even if otaReceiver later replaces otaModel.
            final long fwSettingsId = otaModel.fwSettingsId();
            // Only the first emission of each repository stream is used. The Boolean from
            // isFwSupported reaches updateView as its startScreen flag, an error is logged and
            // shows the error state, and completion opens the GATT connection unless the update is
            // undercover.
            subscriptions.add(
                    leafRepository.get(LeafRepository.byIdOrDefault(otaModel.leafId(), null))
                            .first()
                            .doOnNext(this::setLeaf)
                            .flatMap(leaf -> loadFwSettings(fwSettingsId, leaf))
                            .doOnNext(this::applyFwSettings)
                            .flatMap(this::downloadFirmware)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::updateView, throwable -> {
                                logFwSettingsError(throwable);
                                getView().showErrorState(errorMessage);
                            }, this::connectIfNeeded)
            );
            // The error handler above reads errorMessage when it runs, so it uses whichever
            // message is current at that time.
            errorMessage = context.getString(R.string.ota_error_general_message);
            // Build.MODEL keys the lookup, and the general message is passed along with it; each
            // emitted string replaces errorMessage.
            subscriptions.add(
                    problematicDevices.observeDeviceName(Build.MODEL, errorMessage)
                            .subscribe(this::setErrorMessage, TimeOtaPresenter::logProblematicDeviceError));
            // for OTA update
            LocalBroadcastManager.getInstance(context).registerReceiver(connectionStateReceiver, new IntentFilter("ConnectionState"));
            // for OTA update
            LocalBroadcastManager.getInstance(context).registerReceiver(gattReceiver, new IntentFilter("BluetoothGattUpdate"));
            // gattReceiver also receives the step broadcast that startUpload sends on the same
            // action.
            LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, new IntentFilter("ProgressUpdate"));
            // Shows the start screen with no description until the firmware settings supply one.
            getView().showStartScreen(null);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Clearing unsubscribes the load chain and the Bluetooth watches, so their callbacks
            // do not reach a detached view.
            subscriptions.clear();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(otaReceiver);
            // The updater exists only after connectToDevice has run, hence the null check.
            if (otaUpdater != null) otaUpdater.release();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(connectionStateReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(gattReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        }

        public void onUpPressed() {
            Flow.get(getView()).goBack();
        }

        /**
         * Error codes take precedence over progress codes. With neither, startScreen chooses
         * between the start screen and the warning state. A battery-check error is shown as the
         * success state, and CONFIGURE_COMPLETED marks the leaf synced and shows completion.
         */
        void updateView(boolean startScreen) {
            TimeOtaView view = getView();
            OtaService.ErrorCode errorCode = otaModel.errorCode();
            if (errorCode != null) {
                view.setToolbarVisible(true);
                OtaService.cancelNotification(context);
                if (OtaService.ErrorCode.ERROR_BATTERY_CHECK_UNSATISFIED.equals(errorCode)) {
                    view.showSuccessState();
                } else {
                    view.showErrorState(errorMessage);
                }
                return;
            }
            OtaService.ProgressCode progressCode = otaModel.progressCode();
            if (progressCode != null) {
                logStep(progressCode.name());
                if (OtaService.ProgressCode.CONFIGURE_COMPLETED.equals(progressCode)) {
                    OtaService.cancelNotification(context);
                    leafService.markSynced(otaModel.leafId());
                    view.showCompletedState();
                    view.setToolbarVisible(true);
                } else {
                    // computeProgress combines the progress code with the DFU progress held in the
                    // model.
                    int progress = OtaService.computeProgress(progressCode, otaModel.dfuProgress());
                    view.updateProgress(progress, description, otaModel.isUndercoverOta());
                    view.setToolbarVisible(false);
                }
                return;
            }
            view.setToolbarVisible(false);
            view.showStartScreen(description);
            if (startScreen) {
                view.showStartScreen(description);
            } else {
                view.showWarningState();
            }
        }

        /**
         * Needs leaf and versionName, which the load chain sets. Supported results and the two
         * known firmware exceptions are only logged.
         */
        private void checkFirmwareStatus() {
            new FirmwareChecker(context, leafService, CacaoApplication.CacaoApplicationHolder.getComponent().leafFwVersionRepository())
                    .checkFirmware(leaf.getId(), versionName)
                    .subscribe(TimeOtaPresenter::onFirmwareStatus, TimeOtaPresenter::onFirmwareError);
        }

        /**
         * Each call adds a new subscription. A true readiness value starts the upload, and an
         * error shows the error state without a message.
         */
        private void observeBluetoothAndLocation() {
            subscriptions.add(
                    bluetoothPermissionManager.ensureBluetoothReady()
                            .subscribe(this::onBluetoothLocationChanged, this::onBluetoothLocationError)
            );
        }

        void goBack() {
            Flow.get(context).goBack();
        }

        void showHelp() {
            Flow.get(context).set(HelpScreen.create(3));
        }

        public OtaModel getOtaModel() {
            return otaModel;
        }

        /**
         * Any earlier updater is released first, so only one holds the device. This needs leaf
         * from the load chain and a Bluetooth adapter on the device. The GATT handle is published
         * through GattHolder so handleConnectionState can close it on disconnect.
         */
        void connectToDevice() {
            if (otaUpdater != null) {
                otaUpdater.release();
                otaUpdater = null;
            }
            otaUpdater = new BleOtaUpdater(context);
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            // The stored address goes through BinaryUtils.insertColons before getRemoteDevice,
            // which throws IllegalArgumentException for an address that is not in colon-separated
            // form.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(BinaryUtils.insertColons(leaf.getBluetoothAddress()));

            otaUpdater.setDevice(bluetoothDevice);

            // With autoConnect set to false, Android makes a direct connection attempt; callbacks
            // go to a new GattCallback.
            BluetoothGatt leafGatt = bluetoothDevice.connectGatt(context, false, new GattCallback(context));
            GattHolder.set(leafGatt);

            otaUpdater.setMemoryType(3);
            otaUpdater.setDataInPin(5);
            otaUpdater.setDataOutPin(6);
            otaUpdater.setChipSelectPin(3);
            otaUpdater.setClockPin(16);
            ((BleOtaUpdater) otaUpdater).start();
        }

        /**
         * Runs when the load chain completes; an undercover update does not open a connection from
         * here.
         */
        void connectIfNeeded() {
            if(!otaModel.isUndercoverOta())
                connectToDevice();
        }

        /**
         * Returns null, rather than throwing, when the leaf or its current firmware version is
         * missing.
         */
        @Nullable
        private LeafFwSettings getFwSettings() {
            return leaf != null && leaf.getCurrentFwVersion() != null ? leaf.getCurrentFwVersion().getLeafFwSettings() : null;
        }

        private void setLeaf(Leaf leaf) {
            this.leaf = leaf;
        }

        private Observable<LeafFwSettings> loadFwSettings(long fwSettingsId, Leaf leaf) {
            return fwSettingsRepository.get(LeafFwSettingsRepository.byIdOrDefault(
                            fwSettingsId,
                            null
                    ))
                    .first();
        }

        /**
         * imagePath is the local cache path for the download URL. startUpload reads it later and
         * stops silently if no file exists there.
         */
        private void applyFwSettings(LeafFwSettings fwSettings) {
            imagePath = DownloadCache.downloadPath(context, fwSettings.getFwDownloadUrl());
            versionName = fwSettings.getFwVersionName();
            description = fwSettings.getDescription();
        }

        /**
         * Asks LeafService whether the leaf's current firmware settings, taken from getFwSettings,
         * are supported. The Boolean becomes the startScreen flag for updateView.
         */
        private Observable<Boolean> downloadFirmware(LeafFwSettings fwSettings) {
            return leafService.isFwSupported(getFwSettings());
        }

        private static void logFwSettingsError(Throwable throwable) {
            Logger2.error(throwable, "Error loading fw settings");
        }

        private void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        private static void logProblematicDeviceError(Throwable throwable) {
            Logger2.error(throwable, "Failed loading problematic device");
        }

        private static void onFirmwareStatus(FirmwareChecker.FirmwareCheckResult result) {
            if (result.isSupported()) {
                Logger2.debug("firmwareStatus.updateAvailable");
            }
        }

        private static void onFirmwareError(Throwable throwable) {
            if (throwable instanceof FirmwareNotAvailableException) {
                Logger2.debug("firmwareStatus.onFirmwareNotAvailable");
            } else if (throwable instanceof NotSupportedFirmwareException) {
                Logger2.debug("firmwareStatus.onNotSupportedFirmwareByApp");
            }
        }

        private void onBluetoothLocationError(Throwable throwable) {
            Logger2.error(throwable, "Error on observing bluetooth and location");
            getView().showErrorState(null);
        }

        private void onBluetoothLocationChanged(boolean ready) {
            if (ready) {
                startUpload();
            }
        }

        /**
         * Requires otaUpdater from connectToDevice and imagePath from the load chain, and returns
         * silently without network or without the image file. If the updater reports the RX
         * service, a fixed bootloader image name is used as type 2; otherwise the downloaded image
         * is used as type 1.
         */
        void startUpload() {
            // check internet connection
            if (!Preconditions.Network.isNetworkAvailable(context)) return;

            File imgFile = new File(imagePath);
            if (!imgFile.exists()) {
                // there is no file
                return;
            }

            if (otaUpdater.isRxServiceAvailable()) {
                updateType = 2;
                imageFileName = "BTM-1.181015371.img";
            } else {
                updateType = 1;
                imageFileName = imagePath;
            }

            otaUpdater.setFileName(imageFileName);

            // A load failure is logged and shown as the error state, and no upload is started.
            try {
                otaUpdater.setImage(OtaImageLoader.load(imageFileName, context, updateType == 2));
            } catch (IOException e) {
                Logger2.error(e, "Cannot load imageFileName: %s", imageFileName);
                getView().showErrorState(errorMessage);
                return;
            }

            Logger2.debug("Time ota; uploading file: %s", imageFileName);

            otaUpdater.setChunkSize(chunkSize);
            otaUpdater.setUpdateType(updateType);

            Intent i = new Intent();
            i.setAction("BluetoothGattUpdate");
            i.putExtra("step", 1);
            // Sends step 1 on the BluetoothGattUpdate action, which this presenter's own
            // gattReceiver picks up and passes to the updater.
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

            // While this is true, gattReceiver skips processStep, so later step broadcasts do not
            // start another upload.
            updateInProgress = true;
            logStep("*** STARTING SERVICE ***", true);
        }

        void logStep(String step, Boolean... clear) {
        }

        void clearUpdateInProgress() {
            updateInProgress = false;
        }

        /**
         * Requires otaUpdater, so a GATT broadcast that arrives before connectToDevice throws
         * NullPointerException here.
         */
        public void handleOtaIntent(Intent data) {
            otaUpdater.processIntent(data);
        }

        void processStep() {
            observeBluetoothAndLocation();
        }

        private BroadcastReceiver connectionStateReceiver = new OtaBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // A missing state extra reads as 0, which equals
                // BluetoothProfile.STATE_DISCONNECTED, so it is handled as a disconnect.
                int state = intent.getIntExtra("state", 0);
                Logger2.debug("Time ota; connection state changed: " + state);
                handleConnectionState(state);
                // After a finished update, type 2 reconnects with a fresh updater, and type 1
                // marks the leaf synced and checks the firmware.
                if (state == BluetoothProfile.STATE_DISCONNECTED && otaUpdater.isUpdateFinished()) {

                    if (updateType == 2) {
                        // bootload process after rnota update & restart
                        Logger2.debug("Time ota; update bootloader successful: true");
                        updateInProgress = false;
                        connectToDevice();
                    } else if (updateType == 1) {
                        updateInProgress = false;
                        //send leaf_id and new version name
                        Logger2.debug("Time ota; update firmware successful: true");
                        leafService.markSynced(otaModel.leafId());
                        checkFirmwareStatus();
                        // An undercover update stays on this screen and shows completion;
                        // otherwise the screen is popped.
                        if (otaModel.isUndercoverOta()) {
                            getView().showCompletedState();
                            getView().setToolbarVisible(true);
                        } else
                            onUpPressed();
                    }
                }

            }

        };

        /**
         * Only disconnects are handled: the held GATT is closed, after a cache refresh if the
         * updater asks for one. Needs bluetoothDevice from connectToDevice. An unfinished update
         * with no error shows the error state. An updater error clears updateInProgress, then
         * either goes back for error code 21 or shows the error state.
         */
        private void handleConnectionState(int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger2.debug("Time ota: " + bluetoothDevice.getName() + " disconnected");
                if (GattHolder.get() != null) {
                    if (otaUpdater.isRefreshNeeded()) OtaUpdater.refreshDeviceCache(GattHolder.get());
                    GattHolder.get().close();
                }
                if (!otaUpdater.isUpdateFinished() && !otaUpdater.hasError()) {
                    Logger2.debug("Time ota: reset to defaults");
                    getView().showErrorState(errorMessage);
                }
                if (otaUpdater.hasError()) {
                    updateInProgress = false;
                    if (otaUpdater.getErrorCode() == 21)
                        onUpPressed();
                    else
                        getView().showErrorState(errorMessage);
                }
            }
        }

        /**
         * Rebuilds otaModel from the broadcast extras, keeping the original leaf and
         * firmware-settings ids and tagging the model as TIME. Because updateView gets false, a
         * model with no error or progress code shows the warning state; nothing is drawn without
         * an attached view.
         */
        private BroadcastReceiver otaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent data) {
                logExtras(data.getExtras());
                otaModel = OtaModel.fromBundle(data.getExtras(), otaModel.leafId(), otaModel.fwSettingsId(), DeviceType.TIME);
                if (hasView())
                    updateView(false);
            }

        };

        /**
         * Every step broadcast goes to the updater first. processStep, which leads to startUpload
         * through the Bluetooth readiness check, runs only when no upload is in progress and the
         * updater's current, GATT and upload steps pass these checks.
         */
        private BroadcastReceiver gattReceiver = new OtaBroadcastReceiver() { //Handle steps coming from gatt callback
            @Override
            public void onReceive(Context c, Intent data) {
                super.onReceive(c, data);
                handleOtaIntent(data);
                Logger2.debug("Time ota; process step");
                if (!updateInProgress && ((BleOtaUpdater) otaUpdater).getCurrentStep() != 0 && ((BleOtaUpdater) otaUpdater).getGattStep() != 0 &&
                        ((BleOtaUpdater) otaUpdater).getGattStep() != 23 &&
                        ((BleOtaUpdater) otaUpdater).getUploadStep() != 20) {
                    Logger2.debug("Time ota; isRxServiceAvailable: " + otaUpdater.isRxServiceAvailable());
                    processStep();
                }
            }

        };

        private BroadcastReceiver progressReceiver = new OtaBroadcastReceiver() { //On Progress report
            @Override
            public void onReceive(Context c, Intent data) {
                super.onReceive(c, data);
                int progress = data.getIntExtra("ExtraProgressUpdateValue", 0);
                // Bootloader progress is cut to a fifth with integer division, so raw 50 gives 10
                // and raw 100 gives 20. Other types map raw p to p/5*4+20, so raw 50 gives 60 and
                // raw 100 gives 100. A missing extra reads as 0 and gives 0 or 20.
                int progressCalculated = (updateType == 2) ? progress / 5 : (int) ((float) progress / 5f * 4f) + 20;
                Logger2.debug("Time ota; progress: " + progress + "; progressCalculated: " + progressCalculated);
                getView().updateProgress(progressCalculated, description, otaModel.isUndercoverOta());
            }

        };

        /**
         * Logs each value without its key; a null bundle logs a single notice instead.
         */
        private static void logExtras(Bundle extras) {
            if (extras == null) {
                Logger2.info("No Extras");
                return;
            }
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Logger2.info(String.valueOf(extras.get(key)));
            }
        }

    }

}
