/*
 * Synchronizes one Leaf device over Bluetooth LE as a single Completable. It scans up to 30
 * seconds for the stored address, connects, sends the password, reads the firmware version and
 * runs the firmware checks. It then drives a fixed chain of commands over the one BleCommandQueue,
 * each step starting only after the previous one finishes. Every command built here comes from the
 * factory matching the device type: TIME uses the legacy factory, IVY the Hr factory, and all
 * other types the Cs factory. Results are written to the Leaf object, LeafRepository and
 * analytics, and progress numbers from 1 to 14 are pushed to stateSubject, where 13 is never
 * pushed and 9 is pushed twice.
 */
package app.firmware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.leaf.connect.LeafInitializer;
import app.leaf.sync.LeafSettingsSyncer;

import app.command.ClearEpmCommand;
import app.command.PasswordCommand;
import app.command.SetDateCommand;

import app.device.command.ClearAccelerometerCommand;
import app.device.command.ClearRecordCommand;
import app.device.command.ClearSleepCommand;
import app.device.command.ClearTableCommand;
import app.device.command.FirmwareVersionCommand;
import app.device.command.OperationModeCommand;
import app.device.command.SleepSettingsCommand;
import app.device.command.ResetReasonsCommand;
import app.device.command.ResetStepsCommand;
import app.device.command.SleepModeCommand;
import app.device.command.SummaryCommand;

import app.util.BinaryUtils;
import version.VersionUtils;

import bluetooth.connection.BleClientManager;
import bluetooth.connection.BleCommandQueue;

import com.fenrolor.bluetooth.exceptions.UnsupportedByFirmwareException;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.OperationMode;
import com.fenrolor.leaf.model.PassiveDetection;
import com.fenrolor.leaf.model.ResetReason;
import com.fenrolor.leaf.model.StringPair;

import device.command.CsCommandFactory;
import device.command.DeviceCommand;
import device.command.HrCommandFactory;
import device.command.LegacyCommandFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import sync.SyncProcess;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;

import com.polidea.rxandroidble.scan.ScanResult;

import timber.log.Timber;

import functions.EmptyAction;
/**
 * Each instance holds one final Leaf, so it syncs that single device, and the stage counter
 * belongs to the instance. Failures of single settings steps, or of commands the firmware does not
 * support, are logged and skipped; other errors fail the whole sync.
 */
public class LeafSync implements SyncProcess {

    private static final Logger logger = LoggerFactory.getLogger(LeafSync.class);
    /**
     * The device being synced. Its type picks the command factory in every step, its id keys every
     * repository and analytics update, and its memory setters mirror the values stored in the
     * repository.
     */
    private final Leaf leaf;
    private Context context;
    /**
     * Built in the constructor and only initialized with the context in releaseScanHelper, after a
     * connection has produced a SyncRequest.
     */
    private final LeafInitializer scanHelper;
    private LeafService leafService;
    private LeafRepository leafRepository;
    private BleClientManager bluetoothClient;
    /**
     * Receives the collected raw data samples, together with the firmware string and the battery
     * level, in sendSignals.
     */
    private final LeafDataSyncer dataSyncer;
    /**
     * Runs the EPM-support and firmware checks on the first string of the firmware-version
     * response before any other sync step.
     */
    private final FirmwareChecker firmwareChecker;
    /**
     * Taken from the system BluetoothManager once in the constructor and used only for the unpair
     * call before each scan.
     */
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Every stage number is pushed here, and subscribers read it through asProgressObservable().
     */
    public BehaviorSubject<Integer> stateSubject = BehaviorSubject.create();

    /**
     * Carries the open command queue together with the string returned by the firmware check.
     * Despite the name, address() holds the first element of the firmware-version response;
     * collectDataSamples compares it as a version and sendSignals hands it to the data syncer.
     */
    abstract static class SyncRequest {

        /**
         * Always returns a ControllerWithFw wrapping the given queue and string.
         */
        public static SyncRequest create(BleCommandQueue commandQueue, String address) {
            return new ControllerWithFw(commandQueue, address);
        }

        public abstract BleCommandQueue commandQueue();

        public abstract String address();

    }

    public LeafSync(
            Leaf leaf,
            Context context,
            LeafService leafService,
            LeafRepository leafRepository,
            BleClientManager bluetoothClient,
            LeafDataSyncer dataSyncer,
            FirmwareChecker firmwareChecker
    ) {
        this.context = context;
        this.leaf = leaf;
        this.leafService = leafService;
        this.leafRepository = leafRepository;
        this.bluetoothClient = bluetoothClient;
        this.dataSyncer = dataSyncer;
        this.firmwareChecker = firmwareChecker;
        // Needs a context that can supply BLUETOOTH_SERVICE; the adapter is read once here rather
        // than once per scan.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        scanHelper = new LeafInitializer();
    }

    @Override
    public Completable asCompletable() {
        // scanForLeaf is called right away, so the unpair call and stage 1 happen when
        // asCompletable is called, not when the Completable is subscribed. The chain then runs
        // connection, scan-helper initialization and the full pipeline, and first() completes
        // after the single TRUE that runSyncAndEmitTrue emits at the end. Any error is logged
        // twice, by Timber and by the class logger, and is then passed on to the subscriber.
        return scanForLeaf(leaf)
                .flatMap(this::connectAndFetch)
                .doOnNext(this::releaseScanHelper)
                .flatMap(this::runSyncAndEmitTrue)
                .first()
                .toCompletable()
                .doOnError(LeafSync::logSyncFailure)
                .doOnError(LeafSync::logOnFailure);
    }

    private static void logSyncFailure(Throwable t) {
        Timber.i(t, "Failed to sync Leaf");
    }

    /**
     * Pushes stage 2, builds the password and firmware-version commands for the device type, and
     * opens a connection to the MAC address of the matched scan result.
     */
    private Observable<SyncRequest> connectAndFetch(ScanResult result) {
        stateSubject.onNext(2);
        FirmwareVersionCommand firmwareVersionCommand;
        PasswordCommand passwordCommand;
        switch (leaf.getDeviceType()) {
            case TIME:
                passwordCommand = LegacyCommandFactory.createStringCommand(leaf.getPassword());
                firmwareVersionCommand = LegacyCommandFactory.createFirmwareVersionCommand();
                break;
            case IVY:
                passwordCommand = HrCommandFactory.createStringCommand(leaf.getPassword());
                firmwareVersionCommand = HrCommandFactory.createFirmwareVersionCommand();
                break;
            default:
                passwordCommand = CsCommandFactory.createStringCommand(leaf.getPassword());
                firmwareVersionCommand = CsCommandFactory.createFirmwareVersionCommand();
                break;
        }
        // Each command queue the connection emits runs the handshake in sendUserSettings,
        // producing one SyncRequest per queue.
        return bluetoothClient.getConnection(result.getBleDevice().getMacAddress())
                .flatMap(commandQueue -> sendUserSettings(
                        passwordCommand,
                        firmwareVersionCommand,
                        commandQueue)

                );
    }

    /**
     * Sends the password command first and enqueues the firmware-version command only after the
     * password response arrives; the password response itself is discarded. The version response
     * then goes through the firmware checks, and the string they return is wrapped with the same
     * queue into a SyncRequest.
     */
    private Observable<SyncRequest> sendUserSettings(
            PasswordCommand passwordCommand,
            FirmwareVersionCommand firmwareVersionCommand,
            BleCommandQueue commandQueue
    ) {
        return
                commandQueue
                        .enqueueCommand(passwordCommand)

                        .flatMap(resp -> {
                            return commandQueue
                                    .enqueueCommand(firmwareVersionCommand);
                        })
                        .flatMap(resp -> sendRecordedSettings(resp))
                        .map(firmware -> SyncRequest.create(commandQueue, firmware));
    }

    /**
     * Only the first string of the version pair is checked here. The second string is stored as
     * the hardware version later, by syncHardwareAndStatus, from a fresh request.
     */
    private Observable<String> sendRecordedSettings(StringPair stringPair) {
        return sendDeviceSettingsFor(stringPair.getFirst());
    }

    /**
     * verifyEpmSupport must complete before checkFirmware starts for the leaf id. On success the
     * connection is logged to analytics and the input string is emitted unchanged. No error
     * handler is attached, so a failed check fails the whole sync.
     */
    private Observable<String> sendDeviceSettingsFor(String address) {
        return firmwareChecker.verifyEpmSupport(leaf.getDeviceType(), address)
                .andThen(firmwareChecker.checkFirmware(leaf.getId(), address))
                .doOnSuccess(this::enableDeviceSync)
                .map(firmwareCheckResult -> address)
                .toObservable();
    }

    /**
     * Logs the error and resumes with an already completed Completable, so the next settings step
     * still runs. timersError, alarmsError and the four handlers used by sendDeviceSettings work
     * the same way, each with its own message.
     */
    private static Completable userSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending LeafUserSettings to Leaf.", t, Completable.complete());
    }

    /**
     * The check result is ignored; only a connected state of true is logged for the leaf.
     */
    private void enableDeviceSync(FirmwareChecker.FirmwareCheckResult firmwareCheckResult) {
        leafService.getLeafAnalytics().logConnectionState(leaf.getId(), true);
    }

    /**
     * Runs the set-date and clear commands, then reads the summary once more and pushes stage 12.
     * It stores the summary's mode and memory values, syncs alarms, timers and leaf settings if
     * they are stale, sends the remaining device settings, and pushes stage 14.
     */
    private Completable syncLeafSettings(SyncRequest syncRequest, Leaf leaf) {
        SummaryCommand summaryCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                summaryCommand = LegacyCommandFactory.createSummaryCommand();
                break;
            case IVY:
                summaryCommand = HrCommandFactory.createSummaryCommand();
                break;
            default:
                summaryCommand = CsCommandFactory.createSummaryCommand();
                break;
        }

        BleCommandQueue commandQueue = syncRequest.commandQueue();

        // The summary is enqueued only after runDeviceSetup completes, so its values are read
        // after the set-date and clear commands. The same DeviceSummary is passed unchanged
        // through both settings steps.
        return runDeviceSetup(commandQueue)
                .andThen(commandQueue.enqueueCommand(summaryCommand))

                .doOnNext(deviceSummary -> stateSubject.onNext(12))
                .doOnNext(deviceSummary -> updateMemoryFromSettings(leaf, deviceSummary))
                .flatMapSingle(deviceSummary -> maybeSyncSettings(commandQueue, leaf, deviceSummary))
                .flatMapSingle(deviceSummary -> maybeSendSettings(commandQueue, leaf, deviceSummary))
                .doOnNext(deviceSummary -> emitStepFourteen(deviceSummary))
                .toCompletable();
    }

    private void emitStepFourteen(DeviceSummary deviceSummary) {
        stateSubject.onNext(14);
    }

    private Single<DeviceSummary> maybeSendSettings(
            BleCommandQueue commandQueue,
            Leaf leaf,
            DeviceSummary deviceSummary
    ) {
        return sendDeviceSettings(commandQueue, leaf, deviceSummary);
    }

    /**
     * Returns the summary untouched when the settings are up to date. Otherwise it sends alarms,
     * timers and leaf settings in that order and still returns the same summary.
     */
    private Single<DeviceSummary> syncSettingsIfChanged(
            BleCommandQueue commandQueue,
            Leaf leaf,
            DeviceSummary deviceSummary

    ) {
        // compare leaf settings modification to last successful sync

        final DateTime settingsLastChanged = new DateTime(leaf.getSettingsLastChanged());
        final DateTime leafLastSynced = new DateTime(leaf.getLeafLastSynced());
        // Counts whole days between the device date from the summary and now. A device date 23
        // hours earlier gives 0, one from two days ago gives 2, and a device date in the future
        // gives a negative number.
        final int daysSince = Days.daysBetween(new DateTime(deviceSummary.getDate()), DateTime.now()).getDays();

        // Skips only when both conditions hold: the settings changed at or before the last sync,
        // and the whole-day count is zero. For example, settings changed at 10:00, a last sync at
        // 11:00 and a device date from this morning skip the sync. A settings change at 12:00
        // after that sync, or a device date two days old, runs it.
        if (!settingsLastChanged.isAfter(leafLastSynced) && daysSince == 0) { // setting were already synced
            return Single.just(deviceSummary);
        }

        LeafSettingsSyncer syncer = leafService.getLeafSettingsSyncer();

        // Each onErrorResumeNext sits right after its step. A failure in alarms is therefore
        // logged and timers still run, and a failure in timers is logged and leaf settings still
        // run.
        return syncer.syncAlarms(leaf.getId(), leaf.getDeviceType(), commandQueue)
                .onErrorResumeNext(LeafSync::alarmsError)
                .andThen(syncer.syncTimers(leaf.getId(), leaf.getDeviceType(), commandQueue))
                .onErrorResumeNext(LeafSync::timersError)
                .andThen(syncer.syncLeafSettings(leaf.getId(), leaf.getDeviceType(), commandQueue))
                .onErrorResumeNext(LeafSync::userSettingsError)
                .toSingle(() -> deviceSummary);
    }

    /**
     * Plain pass-through to syncSettingsIfChanged, used as the first flatMapSingle step in
     * syncLeafSettings.
     */
    private Single<DeviceSummary> maybeSyncSettings(BleCommandQueue commandQueue, Leaf leaf, DeviceSummary deviceSummary) {
        return syncSettingsIfChanged(commandQueue, leaf, deviceSummary);
    }

    private static Completable timersError(Throwable t) {
        return EmptyAction.logAndResume("Error sending timers to Leaf.", t, Completable.complete());
    }

    private static Completable alarmsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending alarms to Leaf.", t, Completable.complete());
    }

    /**
     * Runs four steps in order: firmware version, user settings, cloud settings and activity
     * alerts, with cloud settings the only one not given the leaf id. Each failure is logged and
     * skipped, so this Single emits the unchanged summary even when some steps fail.
     */
    private Single<DeviceSummary> sendDeviceSettings(BleCommandQueue commandQueue, Leaf leaf, DeviceSummary deviceSummary) {
        LeafSettingsSyncer syncer = leafService.getLeafSettingsSyncer();
        Long leafId = leaf.getId();

        return syncer.syncFirmwareVersion(leafId, leaf.getDeviceType(), commandQueue)
                .onErrorResumeNext(LeafSync::passiveDetectionError)
                .andThen(syncer.syncUserSettings(leafId, leaf.getDeviceType(), commandQueue))
                .onErrorResumeNext(LeafSync::preWalkSettingsError)
                .andThen(syncer.syncCloudSettings(leaf.getDeviceType(), commandQueue))
                .onErrorResumeNext(LeafSync::dmsSettingsError)
                .andThen(syncer.syncActivityAlerts(leafId, leaf.getDeviceType(), commandQueue))
                .onErrorResumeNext(LeafSync::restSettingsError)
                .toSingle(() -> deviceSummary);
    }

    private static Completable passiveDetectionError(Throwable t) {
        return EmptyAction.logAndResume("Error sending passiveDetection to device.", t, Completable.complete());
    }

    private static Completable preWalkSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending preWalk settings to device.", t, Completable.complete());
    }

    private static Completable dmsSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending dms settings to device.", t, Completable.complete());
    }

    private static Completable restSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending rest of settings to device.", t, Completable.complete());
    }

    /**
     * Both summaries read during a sync reach updateStepMemoryAndSend. The values from the summary
     * in syncLeafSettings therefore replace the ones stored from sendDeviceInfo.
     */
    private void updateMemoryFromSettings(Leaf leaf, DeviceSummary deviceSummary) {
        updateStepMemoryAndSend(leaf, deviceSummary);
    }

    /**
     * Requests the firmware version again, stores its second string as the leaf's hardware
     * version, and pushes stage 6 once the response arrives.
     */
    private Completable syncHardwareAndStatus(BleCommandQueue commandQueue, Leaf leaf) {
        FirmwareVersionCommand command;

        switch (leaf.getDeviceType()) {
            case TIME:
                command = LegacyCommandFactory.createFirmwareVersionCommand();
                break;
            case IVY:
                command = HrCommandFactory.createFirmwareVersionCommand();
                break;
            default:
                command = CsCommandFactory.createFirmwareVersionCommand();
                break;
        }

        return commandQueue
                .enqueueCommand(command)
                .doOnNext(stringPair -> updateHardwareVersion(leaf, stringPair))
                .doOnNext(stringPair -> emitStepSix(stringPair))
                .toCompletable()
                ;
    }

    private void updateHardwareVersion(Leaf leaf, StringPair stringPair) {
        updateHardwareVersionRecord(leaf, stringPair);
    }

    private void emitStepSix(StringPair stringPair) {
        stateSubject.onNext(6);
    }

    /**
     * The sleep settings command answers with a PassiveDetection. For that one response, stage 7
     * is pushed, the sleep memory share is computed and stored, and then stage 8 is pushed.
     */
    private Completable syncRuntimeSettings(BleCommandQueue commandQueue, Leaf leaf) {
        SleepSettingsCommand command;

        switch (leaf.getDeviceType()) {
            case TIME:
                command = LegacyCommandFactory.createSleepSettingsCommand();
                break;
            case IVY:
                command = HrCommandFactory.createSleepSettingsCommand();
                break;
            default:
                command = CsCommandFactory.createSleepSettingsCommand();
                break;
        }

        return commandQueue
                .enqueueCommand(command)
                .doOnNext(passiveDetection -> emitStepSeven(passiveDetection))
                .doOnNext(passiveDetection -> updateSleepMemoryFree(leaf, passiveDetection))
                .doOnNext(passiveDetection -> emitStepEight(passiveDetection))
                .toCompletable()
                ;
    }

    /**
     * The pipeline is a Completable with no item, so a single TRUE is appended after it completes
     * to give first() in asCompletable something to take.
     */
    private Observable<Boolean> runSyncAndEmitTrue(SyncRequest syncRequest) {
        return runSyncPipeline(syncRequest, leaf)
                .andThen(Observable.just(Boolean.TRUE));
    }

    /**
     * The order is fixed: reset reasons and summary (stages 3 to 5), hardware version (6), sleep
     * settings (7 and 8), raw data collection (9), upload of the samples and EPM clear, stage 10,
     * then device setup and settings (11, 12, 14). The collected samples reach sendAlarms through
     * the Single, and doOnSuccess pushes stage 9 again before they are sent.
     */
    private Completable runSyncPipeline(SyncRequest syncRequest, Leaf leaf) {
        BleCommandQueue commandQueue = syncRequest.commandQueue();
        String address = syncRequest.address();

        return sendDeviceInfo(commandQueue, leaf)
                .andThen(syncHardwareAndStatus(commandQueue, leaf))
                .andThen(syncRuntimeSettings(commandQueue, leaf))
                .andThen(collectDataSamples(syncRequest))
                .doOnSuccess(this::onAlarmsSent)
                .flatMapCompletable(signals -> sendAlarms(commandQueue, leaf, address, signals))
                .doOnCompleted(this::emitStepTen)
                .andThen(syncLeafSettings(syncRequest, leaf))
                ;
    }

    /**
     * Picks the raw data command. Only IVY has a choice: it uses the sync command when both the
     * version check and the remote config flag hold, and the interval command otherwise. TIME and
     * all other types use their factory's display command.
     */
    private Single<List<byte[]>> collectDataSamples(SyncRequest syncRequest) {
        DeviceCommand rawDataCommand;

        switch (leaf.getDeviceType()) {
            case IVY: {
                // The string from the SyncRequest is compared against the fixed version string; a
                // result of zero or less is treated as support for extended data.
                boolean supportsExtendedData = VersionUtils.compare("HR-1.220302561", syncRequest.address()) <= 0;
                boolean extendedDataEnabled = RemoteConfig.getInstance().isExtendedRawDataEnabled();
                rawDataCommand = supportsExtendedData && extendedDataEnabled
                        ? HrCommandFactory.createSyncCommand()
                        : HrCommandFactory.createIntervalCommand();
                break;
            }
            case TIME:
                rawDataCommand = LegacyCommandFactory.createDisplayCommand();
                break;
            default:
                rawDataCommand = CsCommandFactory.createDisplayCommand();
                break;
        }

        // toSingle needs the command to emit exactly one item. An empty or multi-item response
        // turns into an error that fails the sync.
        return syncRequest.commandQueue()
                .enqueueCommand(rawDataCommand)
                .doOnNext(this::onDataSamplesReceived)
                .toSingle();
    }

    private void onDataSamplesReceived(Object samples) {
        stateSubject.onNext(9);
    }

    private void emitStepTen() {
        stateSubject.onNext(10);
    }

    /**
     * Despite the name, this runs on the collected samples just before they are uploaded and
     * pushes 9 a second time.
     */
    private void onAlarmsSent(List<byte[]> signals) {
        stateSubject.onNext(9);
    }

    /**
     * Despite the name, this uploads the collected samples; it only reorders the arguments for
     * sendAlarmsToDevice.
     */
    private Completable sendAlarms(BleCommandQueue commandQueue, Leaf leaf, String address, List<byte[]> signals) {
        return sendAlarmsToDevice(commandQueue, leaf, signals, address);
    }

    /**
     * Reads the summary to get the battery level and uploads the samples with it. The clear-EPM
     * command is enqueued only after the upload completes, so a failed upload stops the chain
     * before the clear is sent, and the sync fails unless the device answers true.
     */
    private Completable sendAlarmsToDevice(BleCommandQueue commandQueue, Leaf leaf, List<byte[]> signals, String address) {
        SummaryCommand summaryCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                summaryCommand = LegacyCommandFactory.createSummaryCommand();
                break;
            case IVY:
                summaryCommand = HrCommandFactory.createSummaryCommand();
                break;
            default:
                summaryCommand = CsCommandFactory.createSummaryCommand();
                break;
        }

        return commandQueue
                .enqueueCommand(summaryCommand)
                .flatMapCompletable(deviceSummary -> sendSignals(signals, leaf, address, deviceSummary))
                .toCompletable()
                .andThen(fetchReadyFlag(commandQueue))
                .flatMapCompletable(this::clearEpmData)
                .toCompletable();
    }

    /**
     * A false response throws inside flatMapCompletable, which Rx turns into an error that ends
     * the sync; true completes. If the command emits no Boolean at all, this never runs and the
     * step just completes.
     */
    private Completable clearEpmData(Boolean ready) {
        if (ready.booleanValue()) {
            return Completable.complete();
        } else {
            throw new RuntimeException("Failed to clear epm data!");
        }
    }

    /**
     * Builds the clear-EPM command from the basic command of the device type's factory and emits
     * the device's Boolean answer.
     */
    private Observable<Boolean> fetchReadyFlag(BleCommandQueue commandQueue) {
        ClearEpmCommand clearEpmCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                clearEpmCommand = LegacyCommandFactory.createBasicCommand();
                break;
            case IVY:
                clearEpmCommand = HrCommandFactory.createBasicCommand();
                break;
            default:
                clearEpmCommand = CsCommandFactory.createBasicCommand();
                break;
        }

        return commandQueue.enqueueCommand(clearEpmCommand);
    }

    /**
     * Uses the summary date from the device as the time of the reset report, not the phone clock.
     */
    private void sendResetReasons(Leaf leaf, DeviceSummary deviceSummary, List<ResetReason> reasons) {
        DateTime syncedAt = new DateTime(deviceSummary.getDate());
        leafService.getLeafAnalytics().logDeviceReset(leaf.getId(), syncedAt, reasons);
    }

    /**
     * Records every scanned MAC, matching or not, for the not-found log message.
     */
    private static void addScannedAddress(Set<String> scanned, ScanResult result) {
        scanned.add(result.getBleDevice().getMacAddress());
    }

    /**
     * Uses exact, case-sensitive String.equals, so the target must already be in colon-separated
     * form. scanForLeaf formats it with insertColons first.
     */
    private boolean matchesAddress(String address, ScanResult result) {
        return result.getBleDevice().getBluetoothDevice().getAddress().equals(address);
    }

    /**
     * The upload gets the battery level from the summary read just before it in
     * sendAlarmsToDevice.
     */
    private Completable sendSignals(List<byte[]> signals, Leaf leaf, String address, DeviceSummary deviceSummary) {
        return dataSyncer.syncRawData(signals, leaf, address, deviceSummary.getBatteryLevel());
    }

    /**
     * Maps the operation mode to a label, using "n/a" for any mode other than the three named
     * ones. It stores the label with the summary date and a memory share derived from the record
     * count, marked PENDING_UPLOAD, on both the in-memory Leaf and the repository, then logs the
     * battery level to analytics.
     */
    private void updateStepMemoryAndSend(Leaf leaf, DeviceSummary deviceSummary) {
        String mode;
        switch (deviceSummary.getOperationMode()) {
            case ACTIVITY:
                mode = "Activity mode";
                break;
            case PASSIVE_MONITOR:
                mode = "Sleeping mode";
                break;
            case LIVE_STREAM:
                mode = "Live stream mode";
                break;
            default:
                mode = "n/a";
                break;
        }

        Integer freeSlots = deviceSummary.getRecordCount();

        final int TOTAL_SLOTS = 14;
        // The share is the record count divided by 14, so 7 records give 0.5 and 14 give 1.0. The
        // cast forces floating-point division; integer division would give 0 for any count below
        // 14.
        double memoryFreePercentage = freeSlots / (double) TOTAL_SLOTS;

        leaf.setStepMemoryFreePercentage(memoryFreePercentage);
        leafRepository.update(LeafRepository.afterSummaryAvailable(leaf.getId(), deviceSummary.getDate(), mode,
                memoryFreePercentage, CacaoContract.SyncStatus.PENDING_UPLOAD));
        logger.info(deviceSummary.toString());
        leafService.getLeafAnalytics().logBatteryLevel(leaf.getId(), deviceSummary.getBatteryLevel());
    }

    /**
     * Sends set-date, clear-record, clear-accelerometer, clear-sleep and clear-table strictly one
     * after another, each enqueued only when the previous response arrives, then pushes stage 11.
     * Set-date and clear-sleep go through fetchSettingsList, so in passive-monitor mode they are
     * wrapped by the two SleepModeCommands. All responses are discarded.
     */
    private Completable runDeviceSetup(BleCommandQueue commandQueue) {

        SetDateCommand setDateCommand;
        ClearRecordCommand clearRecordCommand;
        ClearAccelerometerCommand clearAccelerometerCommand;
        ClearSleepCommand clearSleepCommand;
        ClearTableCommand clearTableCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                setDateCommand = LegacyCommandFactory.createSetDateCommand();
                clearRecordCommand = LegacyCommandFactory.createClearRecordCommand();
                clearAccelerometerCommand = LegacyCommandFactory.createClearAccelerometerCommand();
                clearSleepCommand = LegacyCommandFactory.createClearSleepCommand();
                clearTableCommand = LegacyCommandFactory.createClearTableCommand();
                break;
            case IVY:
                setDateCommand = HrCommandFactory.createSetDateCommand();
                clearRecordCommand = HrCommandFactory.createClearRecordCommand();
                clearAccelerometerCommand = HrCommandFactory.createClearAccelerometerCommand();
                clearSleepCommand = HrCommandFactory.createClearSleepCommand();
                clearTableCommand = HrCommandFactory.createClearTableCommand();
                break;
            default:
                setDateCommand = CsCommandFactory.createSetDateCommand();
                clearRecordCommand = CsCommandFactory.createClearRecordCommand();
                clearAccelerometerCommand = CsCommandFactory.createClearAccelerometerCommand();
                clearSleepCommand = CsCommandFactory.createClearSleepCommand();
                clearTableCommand = CsCommandFactory.createClearTableCommand();
                break;
        }

        return fetchSettingsList(commandQueue, setDateCommand)
                .flatMap(listResponse -> {
                    return commandQueue
                            .enqueueCommand(clearRecordCommand);
                })
                .flatMap(resp ->
                        commandQueue
                                .enqueueCommand(clearAccelerometerCommand)

                )
                .flatMap(resp -> fetchSettingsForFlag(commandQueue, clearSleepCommand, resp))
                .flatMap(listResponse -> {
                    return commandQueue
                            .enqueueCommand(clearTableCommand);
                })
                .doOnNext(this::emitStepEleven)
                .toCompletable()
                ;
    }

    private void emitStepEleven(Boolean resp) {
        stateSubject.onNext(11);
    }

    /**
     * Reads the operation mode first and lets fetchByMode decide how to send mainCommand. The
     * result is the main command's responses collected into a list.
     */
    private <T> Observable<List<T>> fetchSettingsList(BleCommandQueue commandQueue, DeviceCommand<T> mainCommand) {
        OperationModeCommand modeCommand;
        SleepModeCommand conditionalCommand;
        SleepModeCommand defaultCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                modeCommand = LegacyCommandFactory.createOperationModeCommand();
                conditionalCommand = LegacyCommandFactory.createBooleanCommand(false);
                defaultCommand = LegacyCommandFactory.createBooleanCommand(true);
                break;
            case IVY:
                modeCommand = HrCommandFactory.createOperationModeCommand();
                conditionalCommand = HrCommandFactory.createBooleanCommand(false);
                defaultCommand = HrCommandFactory.createBooleanCommand(true);
                break;
            default:
                modeCommand = CsCommandFactory.createOperationModeCommand();
                conditionalCommand = CsCommandFactory.createBooleanCommand(false);
                defaultCommand = CsCommandFactory.createBooleanCommand(true);
                break;
        }

        return commandQueue
                .enqueueCommand(modeCommand)
                .flatMap(operationMode ->
                        LeafSync.fetchByMode(commandQueue, conditionalCommand, mainCommand, defaultCommand, operationMode)
                );
    }

    /**
     * In passive-monitor mode, sends the false-valued SleepModeCommand, then mainCommand, collects
     * its responses, then sends the true-valued SleepModeCommand and emits the collected list. A
     * device in passive monitor thus gets three commands in that order; any other mode gets only
     * mainCommand. Raw types let one helper serve any main command type.
     */
    private static Observable fetchByMode(
            BleCommandQueue commandQueue,
            SleepModeCommand conditionalCommand,
            DeviceCommand mainCommand,
            SleepModeCommand defaultCommand,
            OperationMode mode
    ) {
        if (OperationMode.PASSIVE_MONITOR.equals(mode)) {
            return commandQueue
                    .enqueueCommand(conditionalCommand)

                    .flatMap(operationMode -> fetchByOperationMode(commandQueue, mainCommand, operationMode))
                    .toList()
                    .flatMap(list -> fetchPassiveList(commandQueue, defaultCommand, (List) list));
        }
        return commandQueue
                .enqueueCommand(mainCommand)
                .toList();
    }

    /**
     * The mode argument is ignored; mainCommand is enqueued once for each response of the
     * false-valued command.
     */
    private static Observable fetchByOperationMode(
            BleCommandQueue commandQueue,
            DeviceCommand mainCommand,
            OperationMode operationMode
    ) {
        return commandQueue
                .enqueueCommand(mainCommand);
    }

    /**
     * Emits the previously collected list once per response of the true-valued command, discarding
     * that response itself.
     */
    private static Observable fetchPassiveList(
            BleCommandQueue commandQueue,
            SleepModeCommand defaultCommand,
            List list
    ) {
        return commandQueue
                .enqueueCommand(defaultCommand)
                .map(operationMode -> passThroughList(list, operationMode));
    }

    /**
     * The Boolean from clear-accelerometer only sets the order of the calls. Clear-sleep goes
     * through the same mode-dependent wrapping as set-date.
     */
    private Observable<?> fetchSettingsForFlag(BleCommandQueue commandQueue, ClearSleepCommand mainCommand, Boolean resp) {
        return fetchSettingsList(commandQueue, mainCommand);
    }

    /**
     * The second string of the firmware-version pair is stored as the hardware version and marked
     * PENDING_UPLOAD.
     */
    private void updateHardwareVersionRecord(Leaf leaf, StringPair stringPair) {
        leafRepository.update(LeafRepository.hardwareVersion(leaf.getId(), stringPair.getSecond(),
                CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    /**
     * Stores the free share of passive memory rounded to two places. A total of 1000 with 250 used
     * gives 0.75, and a total of 3 with 1 used gives 0.666..., rounded half up to 0.67. A total of
     * zero gives NaN or an infinity, whose string BigDecimal cannot parse, so a
     * NumberFormatException ends the sync.
     */
    private void updateSleepMemoryFree(Leaf leaf, PassiveDetection passiveDetection) {
        double memoryFree = passiveDetection.getPassiveMemoryBytesTotal() - passiveDetection.getPassiveMemoryBytesUsed();
        double memoryTotal = passiveDetection.getPassiveMemoryBytesTotal();
        double freePercentage = memoryFree * 1.0 / memoryTotal;
        // Going through String.valueOf gives the shortest decimal form of the double, so rounding
        // works on that text rather than on the exact binary value.
        double freePercentageRounded = new BigDecimal(String.valueOf(freePercentage)).setScale(2, RoundingMode.HALF_UP).doubleValue();

        leaf.setSleepMemoryFreePercentage(freePercentageRounded);
        leafRepository.update(LeafRepository.sleepMemoryFreePercentage(leaf.getId(), freePercentageRounded,
                CacaoContract.SyncStatus.PENDING_UPLOAD));
        logger.info("SleepMemoryFreePerc: " + freePercentageRounded);
    }

    private void logScanNotFound(Leaf leaf, Set<String> s) {
        logger.info("Stopped scan! " + leaf.getBtDeviceAddress() + "  not found! BleDevices found: " + s);
    }

    /**
     * Calls the unpair helper for the stored address, then listens to the scan, remembers every
     * address seen, and takes the first result whose address equals the colon-formatted target.
     * take(30, SECONDS) ends the scan after 30 seconds. If nothing matched by then, first() errors
     * with NoSuchElementException and the seen addresses are logged, which also happens on a scan
     * error.
     */
    private Observable<ScanResult> scanForLeaf(Leaf leaf) {
        DeviceUtils.unpairMatchingDevice(context, bluetoothAdapter, leaf.getBtDeviceAddress());

        logger.info("Starting scanning for: " + leaf.getBtDeviceAddress());
        stateSubject.onNext(1);
        final String targetAddress = BinaryUtils.insertColons(leaf.getBtDeviceAddress());
        final Set<String> discoveredBleDevices = new HashSet<>();

        return bluetoothClient
                .scan()
                .doOnNext(r -> addScannedAddress(discoveredBleDevices, r))
                .takeFirst(bluetoothScanResult -> matchesScanResult(targetAddress, bluetoothScanResult))
                .take(30, TimeUnit.SECONDS)
                .first()
                .doOnError(t -> onScanTimeout(leaf, discoveredBleDevices, t));
    }

    private void onScanTimeout(Leaf leaf, Set<String> discoveredBleDevices, Throwable throwable) {
        logScanNotFound(leaf, discoveredBleDevices);
    }

    private Boolean matchesScanResult(String targetAddress, ScanResult scanResult) {
        return matchesAddress(targetAddress, scanResult);
    }

    /**
     * The SyncRequest is ignored. This only calls initialize on the LeafInitializer, once per
     * SyncRequest, before the pipeline starts.
     */
    private void releaseScanHelper(SyncRequest syncRequest) {
        scanHelper.initialize(context);
    }

    /**
     * Second error hook in asCompletable; it logs a fixed message without the exception.
     */
    private static void logOnFailure(Throwable t) {
        logger.info("onFailure");

    }

    /**
     * BehaviorSubject replays the latest stage, so a subscriber that joins mid-sync first receives
     * the current stage. asObservable hides the subject's onNext from callers.
     */
    @Override
    public Observable<Integer> asProgressObservable() {
        return stateSubject.asObservable();
    }

    /**
     * Stage 3 follows completion of the reset-reasons stream and stage 4 completion of the summary
     * stream; the combiner runs once both have emitted. Because the outer onErrorResumeNext also
     * maps errors, an unsupported summary ends this step without stage 5 or ResetSteps, while an
     * unsupported ResetSteps is skipped after stage 5. In both cases the sync continues with the
     * hardware step.
     */
    private Completable sendDeviceInfo(BleCommandQueue commandQueue, Leaf leaf) {
        ResetReasonsCommand resetReasonsCommand;
        SummaryCommand summaryCommand;
        ResetStepsCommand resetStepsCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                resetReasonsCommand = LegacyCommandFactory.createResetReasonsCommand();
                summaryCommand = LegacyCommandFactory.createSummaryCommand();
                resetStepsCommand = LegacyCommandFactory.createResetStepsCommand();
                break;
            case IVY:
                resetReasonsCommand = HrCommandFactory.createResetReasonsCommand();
                summaryCommand = HrCommandFactory.createSummaryCommand();
                resetStepsCommand = HrCommandFactory.createResetStepsCommand();
                break;
            default:
                resetReasonsCommand = CsCommandFactory.createResetReasonsCommand();
                summaryCommand = CsCommandFactory.createSummaryCommand();
                resetStepsCommand = CsCommandFactory.createResetStepsCommand();
                break;
        }

        // Reset reasons and summary are requested together and combined. Both are saved before
        // ResetSteps is sent. An unsupported command here is logged instead of failing the sync, and
        // unsupported reset reasons are saved as none.
        return Observable
                .combineLatest(
                        commandQueue
                                .enqueueCommand(resetReasonsCommand)
                                .onErrorResumeNext(this::mapUnsupportedFirmwareError)
                                .defaultIfEmpty(Collections.emptyList())
                                .doOnCompleted(this::emitStepThree),

                        commandQueue
                        .enqueueCommand(summaryCommand)
                        .doOnCompleted(this::emitStepFour),

                        (resetReasons, deviceSummary) -> saveSettingsAndReset(leaf, commandQueue, resetReasons, deviceSummary)
                )
                .doOnNext(queue -> emitStepFive(queue))
                .flatMap(queue -> fetchWithConfig(resetStepsCommand, queue))
                .onErrorResumeNext(this::mapUnsupportedFirmwareError)
                .toCompletable()
                ;
    }

    /**
     * Saves the reset reasons and summary values as a side effect and returns the same queue, so
     * the next flatMap can send ResetSteps on that connection.
     */
    private BleCommandQueue saveSettingsAndReset(Leaf leaf, BleCommandQueue commandQueue, List<ResetReason> resetReasons, DeviceSummary deviceSummary) {
        sendResetReasons(leaf, deviceSummary, resetReasons);
        updateStepMemoryAndSend(leaf, deviceSummary);
        return commandQueue;
    }

    /**
     * These emitStep helpers ignore their argument; it only lets them serve as method references
     * in doOnNext.
     */
    private void emitStepEight(PassiveDetection unused) {
        stateSubject.onNext(8);
    }

    private void emitStepSeven(PassiveDetection passiveDetection) {
        stateSubject.onNext(7);
    }

    private void emitStepFive(BleCommandQueue commandQueue) {
        stateSubject.onNext(5);
    }

    /**
     * The Boolean answer is dropped by toCompletable in sendDeviceInfo.
     */
    private static Observable<Boolean> fetchWithConfig(
            ResetStepsCommand mainCommand,
            BleCommandQueue commandQueue
    ) {
        return commandQueue
                .enqueueCommand(mainCommand);
    }

    private void emitStepFour() {
        stateSubject.onNext(4);
    }

    private void emitStepThree() {
        stateSubject.onNext(3);
    }

    /**
     * Generic so it fits both the reset-reasons list stream and the whole combined stream; any
     * other error is passed on unchanged.
     */
    private <T> Observable<T> mapUnsupportedFirmwareError(Throwable throwable) {
        // Do not stop the sync pipeline because
        // of a single unsupported command
        if (throwable instanceof UnsupportedByFirmwareException) {
            logger.info(throwable.toString());
            return Observable.empty();
        }

        return Observable.error(throwable);
    }

    /**
     * Returns the earlier list and discards the response it is given, so fetchPassiveList emits
     * the main command's results.
     */
    private static List passThroughList(List listResponse, OperationMode operationMode) {
        return listResponse;
    }
}
