/*
 * Drives device setup: scanning for nearby devices by name, checking them against the web service,
 * test vibration and first initialization. Every connection-based operation starts from one Single
 * of connections, taken from the binder when this object is built, and most disconnect before
 * reconnecting to the given device. Initialization reconnects, checks firmware and stores the
 * hardware version. It then registers a listener and queues the password, a settings clear, a full
 * sync and a chain of settings syncs. The listener, not the chain, completes or fails the returned
 * Completable.
 */
package melrarix;

import android.content.Context;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.leaf.api.DeviceVersionReader;
import com.fenrolor.cacao.leaf.api.DeviceVersionReader.DeviceVersion;
import com.fenrolor.cacao.leaf.api.LeafConnector;
import com.fenrolor.cacao.leaf.api.LeafConnector.ConnectionStatus;
import com.fenrolor.cacao.leaf.api.StartStopVibration;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.sync.Page;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.leaf.model.VibratePattern;

import functions.EmptyAction;
import app.firmware.FirmwareChecker;
import app.firmware.FirmwareChecker.FirmwareCheckResult;
import connection.LeafCommandSink;
import connection.LeafConnection;
import app.leaf.sync.LeafSyncTask;
import app.leaf.connect.LeafFirmwareListener;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import sync.SyncObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import rx.Completable;
import rx.CompletableEmitter;
import rx.Observable;
import rx.Single;
import rx.Subscription;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class LeafInitializer {

    private static final Logger log = LoggerFactory.getLogger(InitJob.class);

    private final Context context;
    private final LeafWebService webService;
    private final LeafService leafService;
    private final LeafSyncTask commandService;
    private final LeafRepository leafRepository;
    private final FirmwareChecker firmwareChecker;
    /**
     * Resubscribed by each operation; what it emits each time is up to observeBinder.
     */
    private final Single<LeafConnection> connection;

    public LeafInitializer(Context context, LeafWebService webService, LeafService leafService, LeafRepository leafRepository, FirmwareChecker firmwareChecker,
                           app.leaf.connect.LeafConnection connection) {
        this.context = context;
        this.webService = webService;
        this.leafService = leafService;
        // The session is taken once here. A different result from getLeafSyncTask later is not seen
        // by this instance.
        this.commandService = leafService.getLeafSyncTask();
        this.leafRepository = leafRepository;
        this.firmwareChecker = firmwareChecker;
        this.connection = connection.observeBinder();
    }

    private static void putLeafPassword(Map<String, String> scannedPasswords, Leaf leaf) {
        // HashMap.put replaces, so if two server entries share an address, the later one's
        // password is kept.
        scannedPasswords.put(leaf.getBtDeviceAddress(), leaf.getPassword());
    }

    /**
     * Builds an unsaved Leaf for a scanned address; an address with no server entry gets a null
     * password.
     */
    private static Leaf leafFromAddress(Map<String, String> scannedPasswords, String address) {
        Leaf leaf = new Leaf();
        leaf.setBtDeviceAddress(address);
        leaf.setPassword(scannedPasswords.get(address));
        leaf.setHardwareVersion("HWVersion");
        leaf.setChipAddress("chipAddr");
        return leaf;
    }

    private static void logDevice(ScanResult d) {
        Timber.v(d.toString());
    }

    private static Boolean matchesName(String nameFilter, ScanResult d) {
        // Devices with no advertised name are dropped; the match is case sensitive and may fall
        // anywhere in the name.
        return d.getDevice().getName() != null && d.getDevice().getName().contains(nameFilter);
    }

    public Observable<List<ScanResult>> scanLeaves(String nameFilter) {
        // Collects matching results for 10 seconds, then emits them once as a list, strongest
        // signal first with one entry per device; a scan error ends it early with that error.
        return new BleScanner(context).scan()
                .doOnNext(LeafInitializer::logDevice)
                .filter(d -> matchesName(nameFilter, d))
                .take(10, TimeUnit.SECONDS)
                .toList()
                .map(this::dedupeScanned);
    }

    public Single<SyncType> syncType() {
        return SyncObservable.sync(context, SyncType.APP_CLIENT_VERSION, null);
    }

    public Single<VibratePattern> vibrateDefault(Leaf l) {
        // Disconnects whatever the connection holds, resubscribes to the connection, then connects
        // to this leaf and starts the default pattern.
        return connectionObservable()
                .andThen(connection)
                .flatMap(leafConnection -> vibrateDefaultPattern(l, leafConnection));
    }

    public Single<VibratePattern> vibrate(Leaf leaf, VibratePattern vibratePattern) {
        return connectionObservable()
                .andThen(connection)
                .flatMap(leafConnection -> vibrateWith(leaf, vibratePattern, leafConnection));
    }

    private static int compareSignal(ScanResult a, ScanResult b) {
        // Compares b to a so the higher RSSI sorts first: -40 comes before -70.
        return Integer.valueOf(b.getRssi())
                .compareTo(Integer.valueOf(a.getRssi()));
    }

    private static ScanResult identityDevice(ScanResult a) {
        return a;
    }

    /**
     * Keeps the entry already in the map, which after the sort is the one with the stronger
     * signal.
     */
    private static ScanResult keepFirstDevice(ScanResult a, ScanResult b) {
        return a;
    }

    // strongest signal first, one entry per device
    private List<ScanResult> dedupeScanned(List<ScanResult> devices) {
        // Example: results A at -70, B at -50 and A at -40 sort to A -40, B -50, A -70. The map
        // keyed by device then keeps A -40 and B -50 in that order, because LinkedHashMap keeps
        // insertion order.
        Collection<ScanResult> result = StreamSupport.stream(devices)
                .sorted(LeafInitializer::compareSignal)
                .collect(Collectors.toMap(
                        ScanResult::getDevice,
                        LeafInitializer::identityDevice,
                        LeafInitializer::keepFirstDevice,
                        LinkedHashMap::new)
                )
                .values();
        return new ArrayList<>(result);
    }

    private void onSettingsSent(Leaf leaf, DeviceVersion version) {
        persistHardwareVersion(leaf, version);
    }

    private void persistHardwareVersion(Leaf leaf, DeviceVersion version) {
        // The hardware version is saved on the leaf row with status PENDING_UPLOAD.
        leafRepository.update(LeafRepository.hardwareVersion(leaf.getId(), version.getHardware(),
                CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    private Single<VibratePattern> vibrateDefaultPattern(Leaf leaf, LeafConnection leafConnection) {
        return vibrateCommand(leafConnection, leaf, VibratePattern.PATTERN_00);
    }

    private Single<VibratePattern> vibrateWith(Leaf leaf, VibratePattern vibratePattern, LeafConnection leafConnection) {
        return vibrateCommand(leafConnection, leaf, vibratePattern);
    }

    private Single<VibratePattern> vibrateCommand(LeafConnection leafConnection, Leaf leaf, VibratePattern vibratePattern) {
        // Vibration starts only after the connect completes, and the Single emits what
        // startVibration emits.
        return LeafConnector.connectCompletable(leafConnection, leaf)
                .andThen(StartStopVibration.startVibration(leafConnection, leaf, vibratePattern));
    }

    public Completable connectionObservable() {
        // Disconnects the current connection; callers chain andThen(connection) to get the
        // connection again for a fresh connect.
        return connection
                .flatMapCompletable(LeafConnector::disconnect);
    }

    private List<Leaf> buildLeaves(List<Leaf> leaves, List<ScanResult> devices) {
        Map<String, String> scannedPasswords = new HashMap<>();
        // A null server list counts as empty, so every scanned device is still returned, just
        // without a password.
        Optional.ofNullable(leaves)
                .stream()
                .flatMap(StreamSupport::stream)
                .forEach(l -> putLeafPassword(scannedPasswords, l));
        // Gives one Leaf per scanned device, in scan order; server leaves with no matching scanned
        // address are dropped.
        return StreamSupport.stream(devices)
                .map(BleScanner::getDeviceAddress)
                .map(address -> leafFromAddress(scannedPasswords, address))
                .collect(Collectors.toList());
    }

    public Observable<List<Leaf>> checkAvailability(List<ScanResult> results) {
        // The web service gets every scanned address in one comma-separated string.
        String addresses = StreamSupport.stream(results)
                .map(BleScanner::getDeviceAddress)
                .collect(Collectors.joining(","));

        // Only the page content is used, and the scanned order, not the server order, decides the
        // result order.
        return webService.checkLeafAvailabilityRx(addresses)
                .map(Page::getContent)
                .map(leaves -> mergeLeaves(results, leaves));
    }

    private List<Leaf> mergeLeaves(List<ScanResult> results, List<Leaf> leaves) {
        return buildLeaves(leaves, results);
    }

    /**
     * Initialize LEAF.
     * Reconnect, check the firmware, store the hardware version and then send the init commands.
     */
    public Completable initLeafObservable(Leaf leaf) {
        // Nothing runs until subscribed; each subscription takes a connection and runs the whole
        // init against it.
        return connection
                .flatMapCompletable(leafConnection -> initLeafCommands(leaf, leafConnection));
    }

    private Completable initLeafCommands(Leaf leaf, LeafConnection leafConnection) {
        // The firmware check must emit before the device version is read and stored. An error in
        // the disconnect, the timed connect, the check or the read fails the Completable before
        // any init command is queued.
        return LeafConnector.disconnect(leafConnection)
                .andThen(
                        LeafConnector.connectWithTimeout(leafConnection, leaf.getBtDeviceAddress(), leaf.getPassword())
                                .flatMap(status -> syncLeafSession(leaf, status))
                                .flatMap(result -> connectAfterSync(leafConnection, leaf, result))
                                .toCompletable())
                .andThen(createInitObservable(leafConnection, leaf));
    }

    private Completable createInitObservable(LeafConnection leafConnection, Leaf leaf) {
        // runInit starts on subscribe, and the emitter is finished only by InitJob callbacks.
        return Completable.fromEmitter(emitter -> runInit(leaf, leafConnection, emitter));
    }

    /**
     * InitJob is registered before the settings are cleared and the device is reset to the date,
     * so callbacks from this session reach it. The password is queued first.
     */
    private void runInit(Leaf leaf, LeafConnection connection, CompletableEmitter emitter) {
        InitJob initJob = new InitJob(context, leaf, leafService, leafRepository, connection, emitter);
        // addListener returns the sink used for every later command, so nothing can be queued
        // before the job listens.
        LeafCommandSink events = connection.addListener(initJob);
        events.enqueuePassword(leaf.getPassword());
        events.enqueueClearSettings();
        events.enqueueFullSync();
        final long id = leaf.getId();
        // each step falls back to the sink on error so that the next step is still sent
        Subscription commands = commandService.syncActivityPosition(leaf.getId(), events)
                .onErrorReturn(error -> preWalkError(events, error))
                .flatMap(result -> sendAlarms(id, events, result))
                .onErrorReturn(error -> alarmsError(events, error))
                .flatMap(result -> sendTimers(id, events, result))
                .onErrorReturn(error -> timersError(events, error))
                .flatMap(result -> sendUserSettings(id, events, result))
                .onErrorReturn(error -> userSettingsError(events, error))
                .flatMap(result -> sendPassiveDetection(id, events, result))
                .onErrorReturn(error -> passiveDetectionError(events, error))
                .flatMap(result -> sendRestOfSettings(id, events, result))
                .onErrorReturn(error -> restSettingsError(events, error))
                .subscribe(result -> finishInit(initJob, result), LeafInitializer::logInitError);
        // Cancelling the Completable stops pending steps and detaches the job, so it gets no more
        // callbacks.
        emitter.setCancellation(() -> {
            commands.unsubscribe();
            connection.removeListener(initJob);
        });
    }

    /**
     * Each helper passes the original sink and ignores the previous step's value; this one sends
     * the step goals.
     */
    private Observable<LeafCommandSink> sendRestOfSettings(long id, LeafCommandSink events, LeafCommandSink r) {
        return commandService.syncStepGoals(id, events);
    }

    /**
     * Sends the firmware settings.
     */
    private Observable<LeafCommandSink> sendPassiveDetection(long id, LeafCommandSink events, LeafCommandSink r) {
        return commandService.syncFirmwareSettings(id, events);
    }

    /**
     * Sends the low activity alert.
     */
    private Observable<LeafCommandSink> sendUserSettings(long id, LeafCommandSink events, LeafCommandSink r) {
        return commandService.syncLowActivityAlert(id, events);
    }

    private Observable<LeafCommandSink> sendTimers(long id, LeafCommandSink events, LeafCommandSink r) {
        return commandService.syncTimers(id, events);
    }

    private Observable<LeafCommandSink> sendAlarms(long id, LeafCommandSink events, LeafCommandSink r) {
        return commandService.syncAlarms(id, events);
    }

    /**
     * The last onErrorReturn absorbs step errors, so this mainly sees errors thrown by finishInit;
     * it only logs and does not fail the Completable.
     */
    private static void logInitError(Throwable t) {
        Timber.e(t, "Error sending init commands to LEAF.");
    }

    /**
     * succeeded is set after the save is queued. onJobsDone completes the init only once it is true.
     */
    private static void finishInit(InitJob initJob, LeafCommandSink events) {
        // Battery commands are queued after every settings step.
        events.enqueueBatteryCommands();
        initJob.setSucceeded(true);
    }

    private static LeafCommandSink restSettingsError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending rest of settings to LEAF.", error, events);
    }

    private static LeafCommandSink passiveDetectionError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending passiveDetection to LEAF.", error, events);
    }

    private static LeafCommandSink userSettingsError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending LeafUserSettings to LEAF.", error, events);
    }

    private static LeafCommandSink timersError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending timers to LEAF.", error, events);
    }

    private static LeafCommandSink alarmsError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending alarms to LEAF.", error, events);
    }

    private static LeafCommandSink preWalkError(LeafCommandSink events, Throwable error) {
        return EmptyAction.logAndContinue("Error sending preWalk to LEAF.", error, events);
    }

    private Single<DeviceVersion> connectAfterSync(LeafConnection connection, Leaf leaf, FirmwareCheckResult result) {
        return syncLeafSettings(connection, leaf);
    }

    private Single<DeviceVersion> syncLeafSettings(LeafConnection connection, Leaf leaf) {
        // Reads the device version and stores its hardware part; the version then travels on until
        // toCompletable drops it.
        return DeviceVersionReader.readDeviceVersion(connection, leaf)
                .doOnSuccess(version -> onSettingsSent(leaf, version));
    }

    private Single<FirmwareCheckResult> syncLeafSession(Leaf leaf, ConnectionStatus status) {
        // Checks the firmware that the connect status reports, keyed by the leaf id.
        return firmwareChecker.checkFirmware(leaf.getId(), status.getFirmware());
    }


    /**
     * Ends the init Completable from connection callbacks. Its firmware callbacks do nothing, so
     * firmware events during init neither fail nor finish it.
     */
    private class InitJob extends LeafFirmwareListener {

        private final Leaf leaf;
        private final LeafConnection jobs;
        private final CompletableEmitter emitter;

        // set once all init commands went through
        private volatile boolean succeeded = false;

        public InitJob(Context context, Leaf leaf, LeafService leafService, LeafRepository leafRepository, LeafConnection jobs, CompletableEmitter emitter) {
            super(context, leafService, leafRepository, leaf.getId());
            this.leaf = leaf;
            this.jobs = jobs;
            this.emitter = emitter;
        }

        public void setSucceeded(boolean succeeded) {
            this.succeeded = succeeded;
        }

        @Override
        protected void onFirmwareUpdate(long id) {
        }

        @Override
        protected void onUnsupportedFirmware(long id) {
        }

        @Override
        protected void onFirmwareUnavailable() {
        }

        @Override
        public void onPasswordReported(boolean isNewPassword, String newPassword) {
            super.onPasswordReported(isNewPassword, newPassword);
            // Writes the new password into the same Leaf object the caller passed to
            // initLeafObservable, after the base class has handled the report.
            if (isNewPassword) {
                leaf.setPassword(newPassword);
            }
        }

        @Override
        public void onFailure() {
            log.info("onFailure");
            // Detaches first, so no further callback reaches a job whose emitter has already
            // errored.
            jobs.removeListener(this);
            emitter.onError(new RuntimeException("Init LEAF: onFailure!"));
        }

        @Override
        public void onJobsDone() {
            log.info("onJobsDone");

            // Before the command chain has finished, a jobs-done report is ignored and the job
            // stays registered for the next one.
            if (!succeeded) {
                return;
            }
            jobs.removeListener(this);
            // The leaf is marked synced only on this successful path.
            leafService.markSynced(leaf.getId());
            emitter.onCompleted();
        }
    }
}
