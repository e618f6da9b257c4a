/*
 * Drives an over-the-air firmware update for an Ivy device and shows its progress. The screen
 * holds an OtaModel, and its inner module pairs an inflated IvyOtaView with a presenter made for
 * that model. On load, the presenter either polls for about ten seconds first (undercover updates)
 * or goes straight to startOtaLoad. startOtaLoad loads the leaf, scans for the device, resolves
 * the firmware file and checks support. On completion it obtains the Bluetooth device, waits for
 * Bluetooth to be ready and starts DfuService through the DFU library. DFU callbacks and OTA
 * status broadcasts update a shared progress value and end on the success screen or an error
 * screen.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import static logging.Logger2.debug;
import static logging.Logger2.logError;
import static logging.Logger2.info;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import app.di.ScreenComponentFactory;
import app.firmware.FirmwareChecker;
import app.flow.FlowActivity;
import melrarix.LeafInitializer;
import app.util.BinaryUtils;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.ota.DfuService;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.stream.StreamSupport;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import ota.OtaModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class IvyOtaScreen {

    public static IvyOtaScreen create(OtaModel otaModel) {
        return new IvyOtaScreenImpl(otaModel);
    }

    public abstract OtaModel device();

    /**
     * A new IvyOtaModule is made on each call, carrying the given permission manager. As an inner
     * class it also carries this screen, so the component's presenter is built for this screen's
     * device().
     */
    public IvyOtaComponent component(ScreenComponentFactory componentFactory,
                                    BluetoothPermissionManager bluetoothPermissionManager) {
        return componentFactory.createIvyOtaComponent(new IvyOtaModule(bluetoothPermissionManager));
    }

    public class IvyOtaModule {

        private final BluetoothPermissionManager bluetoothPermissionManager;

        public IvyOtaModule(BluetoothPermissionManager bluetoothPermissionManager) {
            this.bluetoothPermissionManager = bluetoothPermissionManager;
        }

        /**
         * The layout root must be an IvyOtaView or the cast throws ClassCastException; it is
         * inflated with no parent.
         */
        public IvyOtaView inflateView(Context context) {
            return (IvyOtaView) View.inflate(context, R.layout.view_ivy_ota, null);
        }

        /**
         * device() is read from the enclosing screen when the Link is built, so the presenter
         * starts with the screen's original OtaModel.
         */
        public Link<IvyOtaPresenter, IvyOtaView> createMvp(IvyOtaPresenterFactory presenterFactory, IvyOtaView view) {

            return Link.create(
                    presenterFactory.createPresenter(device()),
                    view);
        }

        public BluetoothPermissionManager getBluetoothPermissionManager() {
            return bluetoothPermissionManager;
        }
    }

    public interface IvyOtaComponent {

        Link<IvyOtaPresenter, IvyOtaView> mvp();
    }

    /**
     * Progress runs in two bands. From 0 to 20 it comes from poll ticks and from DFU preparation
     * callbacks, which add progressStep while below 20. From 20 to 100 it follows the transfer, as
     * mapped in onProgressChanged. The presenter owns its subscriptions, its OTA receiver and its
     * DFU listener, and onDestroy releases all three.
     */
    public static class IvyOtaPresenter extends BasePresenter<IvyOtaView> {

        /**
         * Per presenter, so every update starts from 4. Each finished undercover poll halves it
         * with integer division.
         */
        private int progressStep = 4;
        private final BluetoothPermissionManager bluetoothPermissionManager;
        private final Context context;
        private final LeafService leafService;
        private final LeafFwSettingsRepository fwSettingsRepository;
        private final LeafRepository leafRepository;
        private final LeafInitializer leafInitializer;
        private Leaf leaf;
        private BroadcastReceiver otaReceiver;
        /**
         * Holds the poll, load and Bluetooth-readiness subscriptions so that onDestroy can cancel
         * them together; the firmware check started in finishUpdate is not added.
         */
        private CompositeSubscription subscriptions;
        /**
         * Replaced by the OTA receiver on each broadcast, so handleOtaStatus and finishUpdate see
         * the latest status; leafId and fwSettingsId carry over unchanged.
         */
        private OtaModel device;
        /**
         * Set in startFirmwareFlow and read by startDfu for the DFU target's address and name, so
         * startDfu relies on startFirmwareFlow having run first.
         */
        private BluetoothDevice bluetoothDevice;

        /**
         * Local path that DownloadCache gives for the settings' download URL, set in
         * resolveFirmware; startDfu checks that this file exists before uploading.
         */
        private String firmwarePath;
        private String firmwareVersion;
        // Currently: firmwarePath.
        private String firmwareFileName;

        /**
         * Shared by poll ticks, the DFU preparation callbacks, onProgressChanged and the
         * disconnect check in onError; handleOtaStatus shows its own computed value without
         * writing here.
         */
        private int progress;
        /**
         * Registered with DfuServiceListenerHelper in startOtaLoad and unregistered in onDestroy.
         * Its callbacks read and write progress and navigate to the success screen or an error
         * screen.
         */
        private final DfuProgressListener dfuListener = new DfuProgressListenerAdapter() {

            private void onUploadCanceled() {
                showMessage("Uploading of the application has been canceled.", true);
                showGeneralError();
            }

            @Override
            public void onDfuCompleted(@NonNull String deviceAddress) {
                showMessage(context.getString(R.string.message_fw_dfu_device_completed));
                finishUpdate();
            }

            @Override
            public void onDfuAborted(@NonNull String deviceAddress) {
                showMessage(context.getString(R.string.message_fw_dfu_status_aborted), true);
                // The general error screen opens 200 ms after the abort, via a Handler bound to
                // the calling thread's Looper.
                new Handler().postDelayed(() -> onUploadCanceled(), 200);
            }

            @Override
            public void onProgressChanged(@NonNull String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                // Maps part and percent onto 20 to 100, giving each of partsTotal parts an equal
                // share of 80 points above a base of 20. Example: partsTotal 2, currentPart 2,
                // percent 50 gives 50 + 25 = 75, times 0.8 is 60, plus 20 is 80. For one or two
                // parts, the last part at 100 percent gives exactly 100, the value onError checks.
                progress = (int) ((0.8f * ((currentPart - 1) / (float) partsTotal * 100.0 + (1.0 / partsTotal * percent))) + 20);
                getView().showProgress(progress);
                if (partsTotal > 1) {
                    showMessage(context.getString(R.string.message_fw_dfu_progress_status_message,
                            currentPart, partsTotal) +
                            "; percentage: " + percent + "; progress: " + progress, true);
                } else {
                    showMessage(context.getString(R.string.message_fw_dfu_progress_status) +
                            "; percentage: " + percent + "; progress: " + progress, true);
                }
            }

            @Override
            public void onError(@NonNull String deviceAddress, int error, int errorType, String message) {
                showMessage(message, true);
                // A disconnect error that arrives once progress has reached 100 counts as
                // completion and goes to finishUpdate. Any other error, including a disconnect
                // earlier in the transfer, opens the general error screen.
                if (error == DfuService.ERROR_DEVICE_DISCONNECTED && progress == 100) {
                    finishUpdate();
                } else {
                    showGeneralError();
                }
            }

            @Override
            public void onDeviceDisconnecting(@NonNull String deviceAddress) {
                showMessage(context.getString(R.string.message_fw_dfu_status_disconnecting), true);
            }

            @Override
            public void onFirmwareValidating(@NonNull String deviceAddress) {
                showMessage(context.getString(R.string.message_fw_dfu_status_validating), true);
            }

            @Override
            public void onDeviceConnecting(@NonNull String deviceAddress) {
                // Each preparation callback adds progressStep only while progress is below 20.
                // Example: a direct update starts at 4 and climbs through 8, 12, 16 and 20. After
                // an undercover poll, progress is 12 with a step of 2, giving 14 up to 20. At 20
                // or above, progress is left unchanged.
                if (progress < 20) {
                    progress += progressStep;
                    getView().showProgress(progress);
                }
                showMessage(context.getString(R.string.message_fw_dfu_status_connecting) + "; progress: " + progress, true);
            }

            @Override
            public void onDfuProcessStarting(@NonNull String deviceAddress) {
                // Same below-20 increment as onDeviceConnecting; the three preparation callbacks
                // share one counter, in whatever order they arrive.
                if (progress < 20) {
                    progress += progressStep;
                    getView().showProgress(progress);
                }
                showMessage(context.getString(R.string.message_fw_dfu_status_starting) + "; progress: " + progress, true);
            }

            @Override
            public void onEnablingDfuMode(@NonNull String deviceAddress) {
                if (progress < 20) {
                    progress += progressStep;
                    getView().showProgress(progress);
                }
                showMessage(context.getString(R.string.message_fw_dfu_status_switching_to_dfu) + "; progress: " + progress, true);
            }

        };

        public IvyOtaPresenter(OtaModel otaModel, Context context, BluetoothPermissionManager bluetoothPermissionManager,
                               LeafService leafService, LeafRepository leafRepository,
                               LeafFwSettingsRepository fwSettingsRepository,
                               LeafInitializer leafInitializer) {
            // Progress starts at progressStep, not at 0.
            this.subscriptions = new CompositeSubscription();
            this.progress = progressStep;
            device = otaModel;
            this.context = context;
            this.bluetoothPermissionManager = bluetoothPermissionManager;
            this.leafService = leafService;
            this.fwSettingsRepository = fwSettingsRepository;
            this.leafInitializer = leafInitializer;
            this.leafRepository = leafRepository;
            // Created here but registered only in startOtaLoad, so broadcasts are not received
            // during an undercover poll.
            this.otaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    logExtras(intent.getExtras());
                    // Keeps leafId and fwSettingsId from the previous model and fixes the type to
                    // IVY; the rest of the model comes from the extras.
                    device = OtaModel.fromBundle(intent.getExtras(),
                            device.leafId(),
                            device.fwSettingsId(),
                            DeviceType.IVY);
                    // Status is handled only while a view is attached, because handleOtaStatus
                    // calls getView().
                    if (hasView()) {
                        handleOtaStatus(false);
                    }
                }
            };
        }

        /**
         * Dispatches on the current model. An error code cancels the notification and opens the
         * low-battery or general error screen. CONFIGURE_COMPLETED marks the leaf synced and
         * finishes. Any other progress code is turned into a percentage and shown. isRestored is
         * not read; startOtaLoad also calls this method, passing each Boolean from isFwSupported.
         */
        void handleOtaStatus(boolean isRestored) {

            IvyOtaView view = getView();
            OtaService.ErrorCode error = device.errorCode();
            if (error != null) {
                OtaService.cancelNotification(context);
                if (OtaService.ErrorCode.ERROR_BATTERY_CHECK_UNSATISFIED.equals(error)) {
                    showLowBatteryError();
                } else {
                    showGeneralError();
                }
            } else {
                OtaService.ProgressCode otaProgressCode = device.progressCode();
                if (otaProgressCode != null) {
                    showMessage(otaProgressCode.name());
                    if (OtaService.ProgressCode.CONFIGURE_COMPLETED.equals(otaProgressCode)) {
                        OtaService.cancelNotification(context);
                        leafService.markSynced(device.leafId());
                        finishUpdate();
                    } else {
                        // This local shadows the progress field, so broadcast progress is shown
                        // without changing the value that the DFU callbacks and the onError check
                        // use.
                        int progress = OtaService.computeProgress(otaProgressCode, device.dfuProgress());
                        view.showProgress(progress);
                    }
                }
            }
        }

        void showMessage(String msg, Boolean... flag) {
            // Intentionally no-op.
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // Tears down what onLoad and startOtaLoad set up: pending subscriptions, the OTA
            // receiver and the DFU listener.
            subscriptions.unsubscribe();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(otaReceiver);
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuListener);
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            // The view starts at 0 although the field starts at progressStep; the first tick,
            // preparation callback or startFirmwareFlow overwrites the display.
            getView().showProgress(0);
            // Undercover updates poll for about ten seconds before calling startOtaLoad; other
            // updates load at once.
            if (device.isUndercoverOta()) {
                startPolling();
            } else {
                startOtaLoad();
            }
        }

        /**
         * Marks the leaf synced, starts a firmware check whose result is only logged, then moves
         * forward to the success screen with the latest OtaModel. The check reads leaf, so
         * storeLeaf must already have run.
         */
        private void finishUpdate() {

            leafService.markSynced(device.leafId());
            checkFirmwareAvailability();
            FlowActivity.goTo(context, FwUpdateSuccessScreen.create(device), Flow.Direction.FORWARD);
        }

        private void startDfu() {
            // A missing network and an already running DfuService both lead to the network error
            // screen, and no upload is started.
            if (!Preconditions.Network.isNetworkAvailable(context) || isDfuServiceRunning()) {
                showNetworkError();
                return;
            }

            File firmware = new File(firmwarePath);
            // Nothing to upload until the firmware file exists
            if (!firmware.exists()) {
                return;
            }
            // Targets the device found in startFirmwareFlow, without keeping its bond or forcing
            // DFU. A packet receipt notification comes every 12 packets, each data object is
            // prepared after a 400 ms delay, and buttonless Secure DFU is allowed.
            DfuServiceInitiator dfuInitiator = new DfuServiceInitiator(bluetoothDevice.getAddress())
                    .setDeviceName(bluetoothDevice.getName())
                    .setKeepBond(false)
                    .setForceDfu(false)
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setPacketsReceiptNotificationsValue(12)
                    .setPrepareDataObjectDelay(400L)
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
            // The firmware is passed as a file path with a null Uri; firmwareFileName equals
            // firmwarePath, whose file was checked above.
            dfuInitiator.setZip(null, firmwareFileName);

            // Starts DfuService; progress and outcome come back only through dfuListener.
            dfuInitiator.start(context, DfuService.class);
        }

        private void startPolling() {

            // The first tick comes after one second on the main thread. take(10) stops after ticks
            // 0 to 9, so onPollTick sees progress 1 to 10, and the last tick calls startOtaLoad.
            Subscription subscription = Observable
                    .interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .take(10)
                    .subscribe(this::onPollTick);
            subscriptions.add(subscription);
        }

        private void observeConnectivity() {

            // The boolean that ensureBluetoothReady emits decides between startDfu and the
            // Bluetooth-off screen; an error opens the Bluetooth-off screen too.
            Subscription subscription = bluetoothPermissionManager.ensureBluetoothReady()
                    .subscribe(this::onConnectivityChecked, this::onObserveError);
            subscriptions.add(subscription);
        }

        @Nullable
        private LeafFwSettings currentFwSettings() {

            // Null when no leaf has been stored yet or the leaf has no current firmware version;
            // syncFirmwareSettings then passes null to isFwSupported.
            if (leaf == null || leaf.getCurrentFwVersion() == null) {
                return null;
            }
            return leaf.getCurrentFwVersion().getLeafFwSettings();
        }

        private void startOtaLoad() {

            // The receiver and DFU listener are registered on every call, before the load starts,
            // so status broadcasts that arrive during the load reach handleOtaStatus.
            registerOtaReceiver();
            DfuServiceListenerHelper.registerProgressListener(context, dfuListener);
            // Read once before the pipeline starts; fetchFwSettings always uses this id.
            final long fwSettingsId = device.fwSettingsId();
            // storeLeaf must run first, because attachBluetoothAddress, syncFirmwareSettings and
            // startFirmwareFlow read the leaf field. resolveFirmware sets firmwarePath before
            // completion calls startFirmwareFlow. An error is logged, opens the general error
            // screen and does not start the firmware flow.
            Subscription subscription = leafRepository.get(LeafRepository.byIdOrDefault(device.leafId(), null)).first()
                    .doOnNext(this::storeLeaf)
                    .flatMap(this::fetchIvyHrStatus)
                    .map(this::attachBluetoothAddress)
                    .flatMap(leaf -> fetchFwSettings(fwSettingsId, leaf))
                    .doOnNext(this::resolveFirmware)
                    .flatMap(this::syncFirmwareSettings)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleOtaStatus,
                            throwable -> {
                                // An empty leaf or settings stream also ends here, because
                                // RxJava's first() signals NoSuchElementException when nothing
                                // arrives.
                                logLoadError(throwable);
                                showGeneralError();
                            },
                            this::startFirmwareFlow);
            // Kept in subscriptions so that onDestroy cancels a load still in flight.
            subscriptions.add(subscription);
        }

        private boolean isDfuServiceRunning() {

            // Scans the running services for DfuService by class name; Integer.MAX_VALUE removes
            // the limit on how many are listed.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (DfuService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }

        private void onPollTick(Long tick) {

            // Ticks start at 0, so progress is tick plus 1: tick 0 shows 1, and tick 9 shows 10,
            // which triggers the step change.
            progress = tick.intValue() + 1;
            getView().showProgress(progress);
            if (progress == 10) {
                // Halves the step and continues from it. Example: a step of 4 becomes 2, so
                // progress is 2 + 10 = 12.
                progress = progressStep /= 2;
                progress += 10;
                startOtaLoad();
            }
        }

        private void storeLeaf(Leaf leaf) {

            this.leaf = leaf;
        }

        private Observable<List<ScanResult>> fetchIvyHrStatus(Leaf leaf) {
            // The leaf argument is not used; the scan always looks for "IvyHR", and its results
            // feed attachBluetoothAddress.
            return leafInitializer.scanLeaves("IvyHR");
        }

        private Observable<LeafFwSettings> fetchFwSettings(long fwSettingsId,
                                                           Leaf leaf) {

            // The leaf argument is ignored; the id captured in startOtaLoad selects the settings,
            // and first() takes a single emission.
            return fwSettingsRepository.get(LeafFwSettingsRepository.byIdOrDefault(fwSettingsId, null)).first();
        }

        private void resolveFirmware(LeafFwSettings leafFwSettings) {

            // Both fields are set here, before completion; firmwareVersion is later passed to the
            // firmware check in finishUpdate.
            firmwarePath = DownloadCache.downloadPath(context, leafFwSettings.getFwDownloadUrl());
            firmwareVersion = leafFwSettings.getFwVersionName();
        }

        private Observable<Boolean> syncFirmwareSettings(LeafFwSettings leafFwSettings) {

            // The argument is ignored; support is checked for the stored leaf's current firmware
            // settings, and each Boolean emitted goes to handleOtaStatus.
            return leafService.isFwSupported(currentFwSettings());
        }


        private static void logLoadError(Throwable throwable) {

            logError(throwable, "Error loading fw settings");
        }


        private Leaf attachBluetoothAddress(List<ScanResult> scanResults) {
            // Looking for devices ivy HR leaf address +1
            final String foundAddress = BinaryUtils.addHex(leaf.getBluetoothAddress(), 1);
            boolean isFound = StreamSupport.stream(scanResults)
                    .filter(r -> isSameAddress(foundAddress, r))
                    .count() > 0;
            // The derived address is stored only if some scan result matches it; otherwise the
            // leaf passes through unchanged.
            if (isFound) {
                leaf.setBtDeviceAddress(foundAddress);
            }
            return leaf;
        }

        private static boolean isSameAddress(String foundAddress, ScanResult result) {

            return BleScanner.matchesAddress(result, foundAddress);
        }

        void startFirmwareFlow() {

            getView().showProgress(progress);
            firmwareFileName = firmwarePath;
            showMessage("Fw file name: " + firmwareFileName, true);
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            // The remote device is built from the leaf's stored Bluetooth address with colons
            // inserted, not from the btDeviceAddress that attachBluetoothAddress may have set.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(BinaryUtils.insertColons(leaf.getBluetoothAddress()));
            // Startup continues asynchronously: Bluetooth readiness is checked next, and only a
            // ready result reaches startDfu.
            startObserving();
        }

        private static void logUpdateAvailable(FirmwareChecker.FirmwareCheckResult result) {

            // Only a supported result is logged; nothing else is done with the check.
            if (result.isSupported()) {
                debug("firmwareStatus.updateAvailable");
            }
        }

        private static void logFirmwareError(Throwable throwable) {

            // Throwables of any other type are dropped without logging.
            if (throwable instanceof FirmwareNotAvailableException) {
                debug("firmwareStatus.onFirmwareNotAvailable");
            } else if (throwable instanceof NotSupportedFirmwareException) {
                debug("firmwareStatus.onNotSupportedFirmwareByApp");
            }
        }

        private void onObserveError(Throwable throwable) {

            logError(throwable, "Error on observing bluetooth and location");
            showBluetoothOffError();
        }

        private void onConnectivityChecked(boolean isEnable) {

            if (isEnable) {
                startDfu();
            } else {
                showBluetoothOffError();
            }
        }

        private void logExtras(Bundle extras) {

            // When extras are present, each value's toString() is logged, without its key.
            if (extras == null) {
                info("No Extras");
            } else {
                for (String key : extras.keySet()) {
                    Object val = extras.get(key);
                    info(val.toString());
                }

            }
        }

        private void startObserving() {

            observeConnectivity();
        }

        private void registerOtaReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            // Only local broadcasts carrying this exact action reach otaReceiver.
            intentFilter.addAction("com.fenrolor.cacao.leaf.ota.BROADCAST_OTA");
            LocalBroadcastManager.getInstance(context).registerReceiver(otaReceiver, intentFilter);
        }

        private void checkFirmwareAvailability() {
            // This subscription is not added to subscriptions, so onDestroy does not cancel it;
            // the version repository comes from the application component.
            new FirmwareChecker(context, leafService,
                    CacaoApplication.CacaoApplicationHolder.getComponent().leafFwVersionRepository())
                .checkFirmware(leaf.getId(), firmwareVersion)
                .subscribe(IvyOtaPresenter::logUpdateAvailable, IvyOtaPresenter::logFirmwareError);
        }

        /**
         * Each error screen is pushed forward over this screen by FlowActivity.goTo, with its own
         * ErrorType.
         */
        private void showBluetoothOffError() {

            FlowActivity.goTo(context, IvyErrorScreen.create(IvyErrorScreen.ErrorType.BLUETOOTH_OFF), Flow.Direction.FORWARD);
        }

        private void showLowBatteryError() {

            FlowActivity.goTo(context, IvyErrorScreen.create(IvyErrorScreen.ErrorType.LOW_BATTERY), Flow.Direction.FORWARD);
        }

        private void showNetworkError() {

            FlowActivity.goTo(context, IvyErrorScreen.create(IvyErrorScreen.ErrorType.NETWORK), Flow.Direction.FORWARD);
        }

        private void showGeneralError() {

            FlowActivity.goTo(context, IvyErrorScreen.create(IvyErrorScreen.ErrorType.GENERAL), Flow.Direction.FORWARD);
        }

    }
}
