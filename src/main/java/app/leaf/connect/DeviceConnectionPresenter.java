/*
 * Takes one Leaf from disconnected to synced and streaming, and drives the connection view along
 * the way. tryConnect is the entry point. It reads the shared service binder and rebinds and
 * retries on the main handler while that binder is missing. If the Leaf is already connected it
 * starts the settings sync at once. Otherwise it waits for Bluetooth to be ready, scans for the
 * Leaf's address with a 30-second timeout, and connects when the address is seen.
 * DeviceSyncCallback receives the binder's events and pushes live-stream items into stateSubject.
 * The shared stateObservable calls tryConnect on its first subscription and stopStreaming when its
 * last subscriber leaves.
 */
package app.leaf.connect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.LeafSyncStatus;
import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.LiveStream;
import com.fenrolor.leaf.model.OperationMode;

import app.leaf.sync.LeafSyncTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import connection.LeafCommandSink;
import device.LeafConnectionListener;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import functions.EmptyAction;
public class DeviceConnectionPresenter extends BasePresenter<DeviceConnectionView>
        implements DeviceConnectionView.DeviceConnectionListener {
    private static final Logger logger = LoggerFactory.getLogger(DeviceSyncCallback.class);

    private Context context;
    private Leaf leaf;
    /**
     * Runs each settings sync step against the current session and returns the session for the
     * next step.
     */
    private LeafSyncTask settingsSender;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The same instance is registered in startSettingsSync and removed in stopStreaming, so the
     * removal matches the registration.
     */
    private LeafConnectionListener connectionCallback;
    /**
     * Used only to trigger a rebind; the live binder below is read again from
     * LeafConnection.currentBinder() on every tryConnect and is null until the service has
     * connected.
     */
    private LeafConnection leafConnector;
    private connection.LeafConnection binder;
    private BluetoothPermissionManager bluetoothPermissionManager;
    private DeviceConnectionView view;
    /**
     * True only between startScan launching an LE scan and stopScan. It blocks a second scan from
     * starting and makes stopScan a no-op otherwise.
     */
    private boolean scanning;
    private Handler handler;
    /**
     * A PublishSubject, so live-stream items pushed before anyone subscribes are not delivered to
     * later subscribers.
     */
    private Subject<LiveStream, LiveStream> stateSubject = PublishSubject.create();
    /**
     * share() keeps a single upstream. The first subscriber triggers tryConnect, later subscribers
     * join without reconnecting, and stopStreaming runs only when the subscriber count drops back
     * to zero.
     */
    private Observable<LiveStream> stateObservable = stateSubject
            .asObservable()
            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(this::tryConnect)
            .unsubscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnUnsubscribe(this::stopStreaming)
            .share();

    /**
     * Set by startSettingsSync. The error fallbacks and the alarm sync in onDataSummary reuse it,
     * so they depend on that method having run first.
     */
    private LeafCommandSink session;
    /**
     * Moves from NONE to SCANNING in startScan and to CONNECTING in connectTo. The view shows it
     * on scan timeout or while the binder is missing.
     */
    private LeafSyncStatus syncStatus = LeafSyncStatus.NONE;

    /**
     * Every address seen during the current scan, without colons; duplicates collapse. It is
     * logged and emptied in stopScan.
     */
    private Set<String> foundAddresses = new HashSet<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept as one Runnable instance so that removeCallbacks in startScan cancels the previously
     * queued timeout.
     */
    private final Runnable scanTimeout = this::onScanTimeout;

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        // Strips colons, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", the form compared against
        // leaf.getBtDeviceAddress(). A match connects only while scanning. connectTo stops the
        // scan, so matches already queued behind it are recorded but do not connect again.
        private void handleScanResult(BluetoothDevice device) {
            String deviceAddress = device
                    .getAddress()
                    .replace(":", "");

            foundAddresses.add(deviceAddress);

            if (leaf.getBtDeviceAddress().equals(deviceAddress) && scanning) {
                connectTo(deviceAddress);
            }
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Hands each result to the main-looper handler, so matching and connecting run on the
            // main thread together with the view updates.
            handler.post(() -> handleScanResult(device));
        }
    };

    /**
     * Package-private; DeviceConnectionPresenterFactory builds it. leaf may be null, and then
     * tryConnect only shows the add-new prompt before any other method touches the leaf.
     */
    DeviceConnectionPresenter(Context context, Leaf leaf, BluetoothPermissionManager bluetoothPermissionManager, DeviceConnectionView view,
                              LeafRepository repository, LeafService leafService,
                              LeafConnection leafConnector) {
        this.context = context;
        this.bluetoothPermissionManager = bluetoothPermissionManager;
        this.view = view;
        handler = new Handler(this.context.getMainLooper());
        settingsSender = leafService.getLeafSyncTask();
        this.leafConnector = leafConnector;
        // getAdapter() can return null on hardware without Bluetooth; startScan checks for that
        // before scanning.
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.leaf = leaf;

        // Without a leaf, the callback gets -1 as the leaf id.
        long leafId = leaf != null ? leaf.getId() : -1L;
        connectionCallback = new DeviceSyncCallback(context, leafService, repository, leafId);
    }

    /**
     * Stops the scan first so that no further scan match triggers a second connect. The settings
     * sync starts only when binder.connect returns true. On false this method only logs, and
     * status stays CONNECTING.
     */
    private void connectTo(String deviceAddress) {
        Timber.i("Connect to " + deviceAddress);
        stopScan();
        syncStatus = LeafSyncStatus.CONNECTING;
        // Ivy-type leaves use one connecting title and all other types use the other.
        int titleRes = leaf.isTypeIvy() ? R.string.sync_leaf_connecting_message : R.string.sync_leaf_apple_connecting_message;
        view.showMessage(R.drawable.ic_bluetooth_searching_white_24dp,
                context.getString(titleRes), "", false, true);


        if (binder.connect(deviceAddress, leaf.getPassword())) {
            startSettingsSync();
        } else {
            Timber.i("Connection couldn't be initiated");
        }
    }

    /**
     * Each true emission starts a scan with the searching message shown. Errors log and show a
     * long toast.
     */
    private void observeBluetoothAndLocation() {
        bluetoothPermissionManager.ensureBluetoothReady().subscribe((this::onBluetoothStateChanged), this::onObserveError);
    }

    /**
     * Registers the callback and queues startup, status and full-sync commands, in that order,
     * before the settings chain. Each onErrorReturn swaps a failed step for the session, so later
     * steps still run. For example, if syncFirmwareSettings fails, onPassiveDetectionFailed
     * returns session and syncActivityPosition runs next.
     */
    private void startSettingsSync() {
        session = binder.addListener(connectionCallback);
        session.enqueueStartupCommands();
        session.enqueueStatus();
        session.enqueueFullSync();
        final Long id = leaf.getId();
        settingsSender.syncFirmwareSettings(id, session)
                .onErrorReturn(e -> onPassiveDetectionFailed(e))
                .flatMap(settings -> sendPreWalkSettings(id, settings))
                .onErrorReturn(e -> onPreWalkFailed(e))
                .flatMap(settings -> sendRestOfSettings(id, settings))
                .onErrorReturn(e -> onRestOfSettingsFailed(e))
                .subscribe(EmptyAction::ignore, DeviceConnectionPresenter::logSendError);

        // Enables stream mode, passing whether the leaf is Ivy-type, then waits for the first
        // live-stream item.
        session.enqueueStreamMode(Boolean.TRUE, leaf.isTypeIvy());
        subscriptions.add(observeStates());
    }

    /**
     * The three fallbacks log the error and return the current session so the chain can go on.
     */
    private LeafCommandSink onPassiveDetectionFailed(Throwable e) {
        return EmptyAction.logAndReturn("Error while sending passiveDetection to Leaf.", e, session);
    }

    private Observable<LeafCommandSink> sendPreWalkSettings(Long id, LeafCommandSink s) {
        return settingsSender.syncActivityPosition(id, s);
    }

    private LeafCommandSink onPreWalkFailed(Throwable e) {
        return EmptyAction.logAndReturn("Error while sending preWalk settings to Leaf.", e, session);
    }

    private Observable<LeafCommandSink> sendRestOfSettings(Long id, LeafCommandSink s) {
        return settingsSender.syncStepGoals(id, s);
    }

    private LeafCommandSink onRestOfSettingsFailed(Throwable e) {
        return EmptyAction.logAndReturn("Error while sending rest of settings to Leaf.", e, session);
    }

    private static void logSendError(Throwable e) {
        Timber.e(e, "Error while sending data to Leaf");
    }

    /**
     * Does not inspect the item's content; the first item that arrives shows the reconnect prompt.
     */
    private void onConnectionState(LiveStream liveStream) {
        showRetryPrompt();
    }

    /**
     * If the scan is still running when the 30 seconds pass, the Leaf was not seen, so the current
     * status is shown before the scan stops.
     */
    private void onScanTimeout() {
        if (scanning) {
            view.showSyncStatus(syncStatus);
        }
        stopScan();
    }

    /**
     * take(1) completes after one item and drops this subscriber from the shared stream. If it was
     * the last subscriber, stopStreaming runs.
     */
    private Subscription observeStates() {
        return getStateObservable()
                .take(1)
                .subscribe(this::onConnectionState, ErrorLogger.AppErrors::log);
    }

    private void onObserveError(Throwable error) {
        Timber.e(error, "Error on observing bluetooth and location");

        Toast.makeText(context, "Error occurred, please contact costumer support", Toast.LENGTH_LONG).show();
    }

    /**
     * A false emission is ignored here.
     */
    private void onBluetoothStateChanged(boolean enabled) {
        if (enabled) {
            this.startScan(true);
        }
    }

    /**
     * The prompt hides itself 3000 ms after it is shown.
     */
    private void showRetryPrompt() {
        String retryMessage = context.getString(R.string.try_reconnect_message);
        view.showMessage(R.drawable.ic_bluetooth_disabled_white_24dp,
                retryMessage, "", false, false);

        handler.postDelayed(view::hide, 3000);
    }

    /**
     * With no adapter, a disabled adapter or no callback, it returns before touching status.
     * Otherwise status becomes SCANNING even when a scan is already running, and the method then
     * returns early. showConnecting chooses between showing the searching message, with extra
     * instructions for non-Ivy leaves, and hiding the view.
     */
    private void startScan(boolean showConnecting) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || scanCallback == null) {
            return;
        }
        syncStatus = LeafSyncStatus.SCANNING;

        if (scanning) {
            return;
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "No LE Support!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Called with the leaf's address before every new scan.
        DeviceUtils.unpairMatchingDevice(context, bluetoothAdapter, leaf.getBtDeviceAddress());

        Timber.i("Start scan");
        scanning = true;
        if (showConnecting) {
            String instructions = leaf.isTypeIvy() ? "" : context.getString(R.string.sync_leaf_apple_instructions);
            view.showMessage(R.drawable.ic_bluetooth_searching_white_24dp,
                    context.getString(R.string.sync_leaf_searching_message), instructions, false, true);
        } else {
            view.hide();
        }
        logger.info("Starting scanning for: " + leaf.getBtDeviceAddress());
        bluetoothAdapter.startLeScan(scanCallback);
        // Cancels any earlier timeout, so only one is ever pending and the 30 * 1000 = 30000 ms
        // count starts afresh.
        handler.removeCallbacks(scanTimeout);
        handler.postDelayed(scanTimeout, 30 * 1_000);
    }

    /**
     * Runs when the last subscriber leaves stateObservable. The null check covers the case where
     * no binder was ever fetched.
     */
    private void stopStreaming() {
        stopScan();
        Timber.i("Stop live stream");
        if (binder != null) {
            binder.disconnect();
            binder.removeListener(connectionCallback);
        }
        subscriptions.clear();
    }

    /**
     * Does nothing unless a scan is running. It logs the addresses seen, then clears them for the
     * next scan.
     */
    private void stopScan() {
        if (scanning) {
            logger.info("Stopped scan! BLEDevices found: " + foundAddresses);
            foundAddresses.clear();
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
            Timber.i("Stop scan");
        }
    }

    /**
     * Posted instead of called directly, so the retry runs on the main thread after the current
     * event.
     */
    @Override
    public void tryAgain() {
        handler.post(this::tryConnect);
    }

    /**
     * An inner class, so its handlers use the presenter's view, binder, handler, session and
     * settingsSender directly.
     */
    private class DeviceSyncCallback extends LeafFirmwareListener {

        public DeviceSyncCallback(Context context, LeafService leafService, LeafRepository repository, long leafId) {
            super(context, leafService, repository, leafId);
        }

        private void hideDeviceView() {
            view.hide();
        }

        /**
         * Disconnects before showing the error and hides the message 3000 ms later;
         * onFirmwareUnsupported follows the same pattern.
         */
        private void onAppVersionUnsupported() {
            binder.disconnect();
            view.showMessage(R.drawable.ic_error_white_24dp, "This app version does not support any firmwares", "", false, false);

            handler.postDelayed(this::hideDeviceView, 3000);
        }

        private void hideFirmwareView() {
            view.hide();
        }

        private void onFirmwareUnsupported() {
            binder.disconnect();
            view.showMessage(R.drawable.ic_error_white_24dp, "Not supported firmware",
                    "", false, false);

            handler.postDelayed(this::hideFirmwareView, 3000);
        }

        /**
         * A failure restarts the whole path, from the binder lookup onward, on the main thread.
         */
        @Override
        public void onFailure() {
            logger.info("onFailure");
            handler.post(DeviceConnectionPresenter.this::tryConnect);
        }

        @Override
        public void onStateChanged(boolean state) {
            // Only a false state acts, and it calls tryConnect directly on the calling thread
            // rather than posting it.
            if (!state) {
                Timber.i("resetConnection");
                tryConnect();
            }
        }

        @Override
        public void onJobsDone() {
            logger.info("onJobsDone");
        }

        /**
         * Runs a second chain of alarms, timers and low-activity alert when needsSync says so, or
         * when the summary date is at least one whole day away from now. Joda's daysBetween counts
         * whole days: a summary from 23:00 yesterday read at 08:00 gives 0 and does not trigger,
         * while one from 25 hours ago gives 1 and does. A future date gives a negative number and
         * also triggers.
         */
        @Override
        public void onDataSummary(DeviceSummary deviceSummary) {
            super.onDataSummary(deviceSummary);
            if (leafService.needsSync(leaf) ||
                    Days.daysBetween(new DateTime(deviceSummary.getDate()), new DateTime())
                            .getDays() != 0) {
                final Long id = leaf.getId();
                settingsSender.syncAlarms(id, session)
                        .onErrorReturn(e -> onAlarmsFailed(e))
                        .flatMap(settings -> sendAlarms(id, settings))
                        .onErrorReturn(e -> onTimersFailed(e))
                        .flatMap(settings -> sendTimers(id, settings))
                        .onErrorReturn(e -> onUserSettingsFailed(e))
                        .subscribe(EmptyAction::ignore, DeviceSyncCallback::logSyncError);
            }
        }

        /**
         * Same fallback pattern as the presenter's: log the error and return the session so the
         * next step runs.
         */
        private LeafCommandSink onAlarmsFailed(Throwable e) {
            return EmptyAction.logAndReturn("Error while sending alarms to Leaf.", e, session);
        }

        private Observable<LeafCommandSink> sendAlarms(Long id, LeafCommandSink s) {
            return settingsSender.syncTimers(id, s);
        }

        private LeafCommandSink onTimersFailed(Throwable e) {
            return EmptyAction.logAndReturn("Error while sending timers to Leaf.", e, session);
        }

        private Observable<LeafCommandSink> sendTimers(Long id, LeafCommandSink s) {
            return settingsSender.syncLowActivityAlert(id, s);
        }

        private LeafCommandSink onUserSettingsFailed(Throwable e) {
            return EmptyAction.logAndReturn("Error while sending LeafUserSettings to Leaf.", e, session);
        }

        private static void logSyncError(Throwable e) {
            Timber.e(e, "Error while sending data to Leaf");
        }

        /**
         * Only logs; other modes are ignored.
         */
        @Override
        public void onOperationMode(OperationMode operationMode) {
            if (operationMode.equals(OperationMode.LIVE_STREAM)) {
                Timber.i("Live stream enabled");
            }
        }

        /**
         * Pushes each item into stateSubject in list order on the main thread; an empty list
         * pushes nothing.
         */
        @Override
        public void onLiveStreamData(List<LiveStream> list) {
            rx.Observable.from(list)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(stateSubject::onNext, ErrorLogger.AppErrors::log);
        }

        /**
         * Both firmware problem handlers post to the main thread because they update the view.
         */
        @Override
        protected void onFirmwareUnavailable() {
            handler.post(DeviceSyncCallback.this::onAppVersionUnsupported);
        }

        @Override
        protected void onUnsupportedFirmware(long hardwareVersion) {
            handler.post(DeviceSyncCallback.this::onFirmwareUnsupported);
        }

        /**
         * Firmware update notices are ignored.
         */
        @Override
        protected void onFirmwareUpdate(long leafId) {
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending post on this handler: the scan timeout, rebind retries
        // and delayed hides.
        handler.removeCallbacksAndMessages(null);
        stopScan();
        subscriptions.clear();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The view starts hidden until a connection attempt shows a message.
        view.hide();
    }

    /**
     * Tries to connect to the given Leaf device. Rebinds to the service if no binder is
     * available yet, otherwise checks Bluetooth and location before scanning.
     *
     * @return whether the Leaf was already connected and the settings sync was started
     */
    public boolean tryConnect() {
        if (leaf == null) {
            view.showAddNewLeafPrompt();
            return false;
        }

        // Filled by LeafConnection once the service connects, and null before then.
        binder = app.leaf.connect.LeafConnection.currentBinder();
        if (binder == null) {
            // Binding is asynchronous, so this asks for a bind and posts itself again. It keeps
            // retrying through the handler until the binder appears.
            leafConnector.connect();
            view.showSyncStatus(syncStatus);
            Timber.w("Leaf binder is null! Rebinding to service...");
            handler.post(this::tryConnect);
            return false;
        }
        // A false return here means a scan may start, not that a connection exists.
        if (!binder.isConnected()) {
            observeBluetoothAndLocation();
            return false;
        } else {
            Timber.i("Already connected");
            int titleRes = leaf.isTypeIvy() ? R.string.sync_leaf_connecting_message : R.string.sync_leaf_apple_connecting_message;
            view.showMessage(R.drawable.ic_bluetooth_searching_white_24dp,
                    context.getString(titleRes), "", false, true);
            startSettingsSync();
            return true;
        }
    }

    /**
     * Subscribing to this observable is what starts a connection attempt; unsubscribing the last
     * subscriber tears it down.
     */
    public Observable<LiveStream> getStateObservable() {
        return this.stateObservable;
    }

    @Override
    public void addNewLeaf() {
        view.hide();
        context.startActivity(DeviceSelectionFlowActivity.getStartIntent(context));
    }

    /**
     * Only hides the view. A running scan or stream keeps going.
     */
    @Override
    public void cancelSync() {
        view.hide();
    }
}
