package app.firmware;

import ag.c_2;
import ag.d;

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
import command.PassiveDetectionCommand;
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
import com.google.auto.value.AutoValue;

import device.command.CsCommandFactory;
import device.command.DeviceCommand;
import device.command.HrCommandFactory;
import device.command.LegacyCommandFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
import rx.subjects.a_2;

import scan.BluetoothScanResult;

import functions.EmptyAction;
/**
 * Runs one full Leaf sync over Bluetooth: scan for the stored address, connect, authenticate, then
 * run the command pipeline in a fixed order. Progress goes out on stateSubject as stage numbers
 * from 1 to 14. Stage 9 is sent twice, and 13 is not sent by this class.
 */
public class LeafSync implements SyncProcess {

    private static final c_2 logger = d.f(LeafSync.class);
    private final Leaf leaf;
    private Context context;
    private final LeafInitializer scanHelper;
    private LeafService leafService;
    private LeafRepository leafRepository;
    private BleClientManager bluetoothClient;
    private final LeafDataSyncer dataSyncer;
    private final FirmwareChecker commandSender;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Every stage number is pushed here, and subscribers read it through asProgressObservable().
     */
    public a_2<Integer> stateSubject = a_2.a2();

    /**
     * Carries the open command queue to the later stages. address() holds the first string of the
     * firmware version response, not a Bluetooth address, and collectDataSamples compares it as a
     * firmware version.
     */
    @AutoValue
    abstract static class SyncRequest {

        public static SyncRequest create(BleCommandQueue commandQueue, String address) {
            return new AutoValue_LeafSync_SyncRequest(commandQueue, address);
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
            FirmwareChecker commandSender
    ) {
        this.context = context;
        this.leaf = leaf;
        this.leafService = leafService;
        this.leafRepository = leafRepository;
        this.bluetoothClient = bluetoothClient;
        this.dataSyncer = dataSyncer;
        this.commandSender = commandSender;
        // The adapter is looked up once here and reused to unpair before every scan.
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bm.getAdapter();
        scanHelper = new LeafInitializer();
    }

    @Override
    public Completable asCompletable() {
        // Stage order: scan, connect and authenticate, scanHelper.initialize(context), then the
        // sync pipeline. A failure is logged twice, once with the throwable and once as
        // "onFailure".
        return scanForLeaf(leaf)
                .X(this::connectAndFetch)
                .P(this::releaseScanHelper)
                .X(this::runSyncAndEmitTrue)
                .W()
                .K1()
                .l(LeafSync::logSyncFailure)
                .l(LeafSync::logOnFailure);
    }

    private static void logSyncFailure(Throwable t) {
        kg.a_2.i(t, "Failed to sync Leaf");
    }

    /**
     * Commands are picked by device type: TIME uses the legacy factory, IVY the HR factory, and
     * every other type the CS factory. The same split is repeated in each command builder below,
     * so a new device type must be handled in all of them.
     */
    private Observable<SyncRequest> connectAndFetch(BluetoothScanResult result) {
        stateSubject.onNext(2);
        FirmwareVersionCommand firmwareVersionCommand;
        PasswordCommand passwordCommand;
        switch (leaf.getDeviceType()) {
            case TIME:
                passwordCommand = LegacyCommandFactory.password(leaf.getPassword());
                firmwareVersionCommand = LegacyCommandFactory.firmwareVersion();
                break;
            case IVY:
                passwordCommand = HrCommandFactory.password(leaf.getPassword());
                firmwareVersionCommand = HrCommandFactory.firmwareVersion();
                break;
            default:
                passwordCommand = CsCommandFactory.password(leaf.getPassword());
                firmwareVersionCommand = CsCommandFactory.firmwareVersion();
                break;
        }
        // Connects to the address seen in the scan result, not the stored one.
        return bluetoothClient.getConnection(result.device().address())
                .X(commandQueue -> sendUserSettings(
                        passwordCommand,
                        firmwareVersionCommand,
                        commandQueue)

                );
    }

    private Observable<SyncRequest> sendUserSettings(
            PasswordCommand passwordCommand,
            FirmwareVersionCommand firmwareVersionCommand,
            BleCommandQueue commandQueue
    ) {
        // The password command goes first. The firmware version is requested only after its
        // response, and the settings step runs only after that.
        return
                commandQueue
                        .enqueueCommand(passwordCommand)

                        .X(resp -> {
                            return commandQueue
                                    .enqueueCommand(firmwareVersionCommand);
                        })
                        .X(resp -> sendRecordedSettings(resp))
                        .o0(firmware -> SyncRequest.create(commandQueue, firmware));
    }

    private Observable<String> sendRecordedSettings(StringPair stringPair) {
        return sendDeviceSettingsFor(stringPair.getFirst());
    }

    /**
     * Runs the EPM support check, then the firmware check, then marks the leaf sync-enabled. The
     * given string is passed on unchanged and becomes the SyncRequest address.
     */
    private Observable<String> sendDeviceSettingsFor(String address) {
        return commandSender.verifyEpmSupport(leaf.getDeviceType(), address)
                .c(commandSender.checkFirmware(leaf.getId(), address))
                .h(this::enableDeviceSync)
                .o(firmwareCheckResult -> address)
                .C();
    }

    private static Completable userSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending LeafUserSettings to Leaf.", t, Completable.d());
    }

    private void enableDeviceSync(FirmwareChecker.FirmwareCheckResult fcr) {
        leafService.getLeafStore().setSyncEnabled(leaf.getId(), true);
    }

    private Completable syncLeafSettings(SyncRequest sr, Leaf leaf) {
        SummaryCommand summaryCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                summaryCommand = LegacyCommandFactory.summary();
                break;
            case IVY:
                summaryCommand = HrCommandFactory.summary();
                break;
            default:
                summaryCommand = CsCommandFactory.summary();
                break;
        }

        BleCommandQueue commandQueue = sr.commandQueue();

        // Device setup (set date and the clear commands) runs before the summary is read. After
        // the summary come stage 12, the memory and battery save, changed settings, the
        // always-sent settings, and finally stage 14.
        return runDeviceSetup(commandQueue)
                .b(commandQueue.enqueueCommand(summaryCommand))

                .P(deviceSummary -> stateSubject.onNext(12))
                .P(deviceSummary -> updateMemoryFromSettings(leaf, deviceSummary))
                .a0(deviceSummary -> maybeSyncSettings(commandQueue, leaf, deviceSummary))
                .a0(deviceSummary -> maybeSendSettings(commandQueue, leaf, deviceSummary))
                .P(deviceSummary -> emitStepFourteen(deviceSummary))
                .K1();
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

    private Single<DeviceSummary> syncSettingsIfChanged(
            BleCommandQueue commandQueue,
            Leaf leaf,
            DeviceSummary deviceSummary

    ) {
        // compare leaf settings modification to last successful sync

        final DateTime settingsLastChanged = new DateTime(leaf.getSettingsLastChanged());
        final DateTime leafLastSynced = new DateTime(leaf.getLeafLastSynced());
        // Counts whole days between the device summary date and now. A summary from 20 hours ago
        // gives 0, and one from 30 hours ago gives 1. A device date more than a day ahead gives a
        // negative count, which also forces a sync.
        final int daysSince = Days.daysBetween(new DateTime(deviceSummary.getDate()), DateTime.now()).getDays();

        // Skips only when the settings did not change after the last sync and the count is exactly
        // 0. Either condition alone sends alarms, timers and leaf settings.
        if (!settingsLastChanged.isAfter(leafLastSynced) && daysSince == 0) { // setting were already synced
            return Single.n(deviceSummary);
        }

        LeafSettingsSyncer syncer = leafService.getLeafTracker();

        // Alarms, timers and leaf settings are sent one after another. Each has its own error
        // handler, so the log names the group that failed.
        return syncer.syncAlarms(leaf.getId(), leaf.getDeviceType(), commandQueue)
                .w(LeafSync::alarmsError)
                .a(syncer.syncTimers(leaf.getId(), leaf.getDeviceType(), commandQueue))
                .w(LeafSync::timersError)
                .a(syncer.syncLeafSettings(leaf.getId(), leaf.getDeviceType(), commandQueue))
                .w(LeafSync::userSettingsError)
                .I(() -> deviceSummary);
    }

    private Single<DeviceSummary> maybeSyncSettings(BleCommandQueue commandQueue, Leaf leaf, DeviceSummary deviceSummary) {
        return syncSettingsIfChanged(commandQueue, leaf, deviceSummary);
    }

    private static Completable timersError(Throwable t) {
        return EmptyAction.logAndResume("Error sending timers to Leaf.", t, Completable.d());
    }

    private static Completable alarmsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending alarms to Leaf.", t, Completable.d());
    }

    /**
     * Sent on every sync, whatever the settings change time. The four steps run in order, each
     * with its own logAndResume handler.
     */
    private Single<DeviceSummary> sendDeviceSettings(BleCommandQueue commandQueue, Leaf leaf, DeviceSummary deviceSummary) {
        LeafSettingsSyncer syncer = leafService.getLeafTracker();
        Long leafId = leaf.getId();

        return syncer.syncFirmwareVersion(leafId, leaf.getDeviceType(), commandQueue)
                .w(LeafSync::passiveDetectionError)
                .a(syncer.syncUserSettings(leafId, leaf.getDeviceType(), commandQueue))
                .w(LeafSync::preWalkSettingsError)
                .a(syncer.syncCloudSettings(leaf.getDeviceType(), commandQueue))
                .w(LeafSync::dmsSettingsError)
                .a(syncer.syncActivityAlerts(leafId, leaf.getDeviceType(), commandQueue))
                .w(LeafSync::restSettingsError)
                .I(() -> deviceSummary);
    }

    private static Completable passiveDetectionError(Throwable t) {
        return EmptyAction.logAndResume("Error sending passiveDetection to device.", t, Completable.d());
    }

    private static Completable preWalkSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending preWalk settings to device.", t, Completable.d());
    }

    private static Completable dmsSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending dms settings to device.", t, Completable.d());
    }

    private static Completable restSettingsError(Throwable t) {
        return EmptyAction.logAndResume("Error sending rest of settings to device.", t, Completable.d());
    }

    private void updateMemoryFromSettings(Leaf leaf, DeviceSummary deviceSummary) {
        updateStepMemoryAndSend(leaf, deviceSummary);
    }

    private Completable syncHardwareAndStatus(BleCommandQueue commandQueue, Leaf leaf) {
        FirmwareVersionCommand command;

        switch (leaf.getDeviceType()) {
            case TIME:
                command = LegacyCommandFactory.firmwareVersion();
                break;
            case IVY:
                command = HrCommandFactory.firmwareVersion();
                break;
            default:
                command = CsCommandFactory.firmwareVersion();
                break;
        }

        // Stores the second string of the firmware version response as the hardware version, then
        // emits stage 6.
        return commandQueue
                .enqueueCommand(command)
                .P(stringPair -> updateHardwareVersion(leaf, stringPair))
                .P(stringPair -> emitStepSix(stringPair))
                .K1()
                ;
    }

    private void updateHardwareVersion(Leaf leaf, StringPair stringPair) {
        updateHardwareVersionRecord(leaf, stringPair);
    }

    private void emitStepSix(StringPair stringPair) {
        stateSubject.onNext(6);
    }

    private Completable syncRuntimeSettings(BleCommandQueue commandQueue, Leaf leaf) {
        PassiveDetectionCommand command;

        switch (leaf.getDeviceType()) {
            case TIME:
                command = LegacyCommandFactory.passiveDetection();
                break;
            case IVY:
                command = HrCommandFactory.passiveDetection();
                break;
            default:
                command = CsCommandFactory.passiveDetection();
                break;
        }

        // Stage 7 is emitted before the sleep memory is stored, and stage 8 after it.
        return commandQueue
                .enqueueCommand(command)
                .P(passiveDetection -> emitStepSeven(passiveDetection))
                .P(passiveDetection -> updateSleepMemoryFree(leaf, passiveDetection))
                .P(passiveDetection -> emitStepEight(passiveDetection))
                .K1()
                ;
    }

    private Observable<Boolean> runSyncAndEmitTrue(SyncRequest syncRequest) {
        return runSyncPipeline(syncRequest, leaf)
                .b(Observable.l0(Boolean.TRUE));
    }

    /**
     * Order: reset reasons and summary, reset steps, hardware version, passive detection, raw
     * data, then a fresh summary with the raw data upload and the ClearEpm check, and last device
     * setup and settings. The samples read in collectDataSamples are held until sendAlarms uploads
     * them.
     */
    private Completable runSyncPipeline(SyncRequest syncRequest, Leaf leaf) {
        BleCommandQueue commandQueue = syncRequest.commandQueue();
        String address = syncRequest.address();

        return sendDeviceInfo(commandQueue, leaf)
                .a(syncHardwareAndStatus(commandQueue, leaf))
                .a(syncRuntimeSettings(commandQueue, leaf))
                .c(collectDataSamples(syncRequest))
                .h(this::onAlarmsSent)
                .k(signals -> sendAlarms(commandQueue, leaf, address, signals))
                .k(this::emitStepTen)
                .a(syncLeafSettings(syncRequest, leaf))
                ;
    }

    private Single<List<byte[]>> collectDataSamples(SyncRequest syncRequest) {
        DeviceCommand rawDataCommand;

        switch (leaf.getDeviceType()) {
            case IVY: {
                // IVY uses the extended raw data command only when both hold: VersionUtils.compare
                // of the threshold against the reported firmware string returns zero or less, and
                // the remote flag is on. Otherwise IVY uses the plain raw data command.
                boolean supportsExtendedData = VersionUtils.compare("HR-1.220302561", syncRequest.address()) <= 0;
                boolean extendedDataEnabled = RemoteConfig.getInstance().isExtendedRawDataEnabled();
                rawDataCommand = supportsExtendedData && extendedDataEnabled
                        ? HrCommandFactory.extendedRawData()
                        : HrCommandFactory.rawData();
                break;
            }
            case TIME:
                rawDataCommand = LegacyCommandFactory.rawData();
                break;
            default:
                rawDataCommand = CsCommandFactory.rawData();
                break;
        }

        return syncRequest.commandQueue()
                .enqueueCommand(rawDataCommand)
                .P(this::onDataSamplesReceived)
                .M1();
    }

    private void onDataSamplesReceived(Object samples) {
        stateSubject.onNext(9);
    }

    private void emitStepTen() {
        stateSubject.onNext(10);
    }

    private void onAlarmsSent(List<byte[]> signals) {
        stateSubject.onNext(9);
    }

    private Completable sendAlarms(BleCommandQueue commandQueue, Leaf leaf, String address, List<byte[]> signals) {
        return sendAlarmsToDevice(commandQueue, leaf, signals, address);
    }

    private Completable sendAlarmsToDevice(BleCommandQueue commandQueue, Leaf leaf, List<byte[]> signals, String address) {
        SummaryCommand summaryCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                summaryCommand = LegacyCommandFactory.summary();
                break;
            case IVY:
                summaryCommand = HrCommandFactory.summary();
                break;
            default:
                summaryCommand = CsCommandFactory.summary();
                break;
        }

        // Reads a fresh summary for its battery level, uploads the samples with it, then sends
        // ClearEpm. Keep ClearEpm after the upload: placed before it, the clear would run even
        // when the upload fails.
        return commandQueue
                .enqueueCommand(summaryCommand)
                .Y(deviceSummary -> sendSignals(signals, leaf, address, deviceSummary))
                .K1()
                .b(fetchReadyFlag(commandQueue))
                .Y(this::clearEpmData)
                .K1();
    }

    private Completable clearEpmData(Boolean ready) {
        // A false ClearEpm response fails the whole sync with a RuntimeException. A null response
        // throws NullPointerException on unboxing.
        if (ready.booleanValue()) {
            return Completable.d();
        } else {
            throw new RuntimeException("Failed to clear epm data!");
        }
    }

    private Observable<Boolean> fetchReadyFlag(BleCommandQueue commandQueue) {
        ClearEpmCommand clearEpmCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                clearEpmCommand = LegacyCommandFactory.clearEpm();
                break;
            case IVY:
                clearEpmCommand = HrCommandFactory.clearEpm();
                break;
            default:
                clearEpmCommand = CsCommandFactory.clearEpm();
                break;
        }

        return commandQueue.enqueueCommand(clearEpmCommand);
    }

    private void sendResetReasons(Leaf leaf, DeviceSummary deviceSummary, List<ResetReason> reasons) {
        DateTime syncedAt = new DateTime(deviceSummary.getDate());
        leafService.getLeafStore().saveResetReasons(leaf.getId(), syncedAt, reasons);
    }

    /**
     * The set keeps each scanned address once, so the timeout log lists distinct devices.
     */
    private static void addScannedAddress(Set<String> scanned, BluetoothScanResult result) {
        scanned.add(result.device().address());
    }

    private boolean matchesAddress(String address, BluetoothScanResult result) {
        // Exact, case-sensitive match against the platform address string, so the target must be
        // in the same colon-separated form.
        return result.device().bluetoothDevice().getAddress().equals(address);
    }

    private Completable sendSignals(List<byte[]> signals, Leaf leaf, String address, DeviceSummary deviceSummary) {
        return dataSyncer.syncRawData(signals, leaf, address, deviceSummary.getBatteryLevel());
    }

    private void updateStepMemoryAndSend(Leaf leaf, DeviceSummary deviceSummary) {
        String mode;
        // Any operation mode other than the three listed is stored as "n/a".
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

        Integer freeSlots = deviceSummary.getFreeSlots();

        final int TOTAL_SLOTS = 14;
        // Free slots over a fixed total of 14: 7 free slots give 0.5, and 14 give 1.0. A null slot
        // count throws NullPointerException on unboxing.
        double memoryFreePercentage = freeSlots / (double) TOTAL_SLOTS;

        leaf.setStepMemoryFreePercentage(memoryFreePercentage);
        leafRepository.update(LeafRepository.afterSummaryAvailable(leaf.getId(), deviceSummary.getDate(), mode,
                memoryFreePercentage, CacaoContract.SyncStatus.PENDING_UPLOAD));
        logger.info(deviceSummary.toString());
        leafService.getLeafStore().saveBatteryLevel(leaf.getId(), deviceSummary.getBatteryLevel());
    }

    private Completable runDeviceSetup(BleCommandQueue commandQueue) {

        SetDateCommand setDateCommand;
        ClearRecordCommand clearRecordCommand;
        ClearAccelerometerCommand clearAccelerometerCommand;
        ClearSleepCommand clearSleepCommand;
        ClearTableCommand clearTableCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                setDateCommand = LegacyCommandFactory.setDate();
                clearRecordCommand = LegacyCommandFactory.clearRecord();
                clearAccelerometerCommand = LegacyCommandFactory.clearAccelerometer();
                clearSleepCommand = LegacyCommandFactory.clearSleep();
                clearTableCommand = LegacyCommandFactory.clearTable();
                break;
            case IVY:
                setDateCommand = HrCommandFactory.setDate();
                clearRecordCommand = HrCommandFactory.clearRecord();
                clearAccelerometerCommand = HrCommandFactory.clearAccelerometer();
                clearSleepCommand = HrCommandFactory.clearSleep();
                clearTableCommand = HrCommandFactory.clearTable();
                break;
            default:
                setDateCommand = CsCommandFactory.setDate();
                clearRecordCommand = CsCommandFactory.clearRecord();
                clearAccelerometerCommand = CsCommandFactory.clearAccelerometer();
                clearSleepCommand = CsCommandFactory.clearSleep();
                clearTableCommand = CsCommandFactory.clearTable();
                break;
        }

        // Fixed order: set date, clear record, clear accelerometer, clear sleep, clear table, then
        // stage 11. Set date and clear sleep go through fetchSettingsList, so in passive monitor
        // mode they are wrapped in sleep mode commands.
        return fetchSettingsList(commandQueue, setDateCommand)
                .X(listResponse -> {
                    return commandQueue
                            .enqueueCommand(clearRecordCommand);
                })
                .X(resp ->
                        commandQueue
                                .enqueueCommand(clearAccelerometerCommand)

                )
                .X(resp -> fetchSettingsForFlag(commandQueue, clearSleepCommand, resp))
                .X(listResponse -> {
                    return commandQueue
                            .enqueueCommand(clearTableCommand);
                })
                .P(this::emitStepEleven)
                .K1()
                ;
    }

    private void emitStepEleven(Boolean resp) {
        stateSubject.onNext(11);
    }

    private <T> Observable<List<T>> fetchSettingsList(BleCommandQueue commandQueue, DeviceCommand<T> mainCommand) {
        OperationModeCommand modeCommand;
        SleepModeCommand conditionalCommand;
        SleepModeCommand defaultCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                modeCommand = LegacyCommandFactory.operationMode();
                conditionalCommand = LegacyCommandFactory.sleepMode(false);
                defaultCommand = LegacyCommandFactory.sleepMode(true);
                break;
            case IVY:
                modeCommand = HrCommandFactory.operationMode();
                conditionalCommand = HrCommandFactory.sleepMode(false);
                defaultCommand = HrCommandFactory.sleepMode(true);
                break;
            default:
                modeCommand = CsCommandFactory.operationMode();
                conditionalCommand = CsCommandFactory.sleepMode(false);
                defaultCommand = CsCommandFactory.sleepMode(true);
                break;
        }

        // The operation mode is read first, and fetchByMode then decides how the main command is
        // sent.
        return commandQueue
                .enqueueCommand(modeCommand)
                .X(operationMode ->
                        LeafSync.fetchByMode(commandQueue, conditionalCommand, mainCommand, defaultCommand, operationMode)
                );
    }

    private static Observable fetchByMode(
            BleCommandQueue commandQueue,
            SleepModeCommand conditionalCommand,
            DeviceCommand mainCommand,
            SleepModeCommand defaultCommand,
            OperationMode mode
    ) {
        // In passive monitor mode the main command is sent between sleepMode(false) and
        // sleepMode(true). The main command's list is returned, and the sleepMode(true) response
        // is dropped. In any other mode the main command is sent alone.
        if (OperationMode.PASSIVE_MONITOR.equals(mode)) {
            return commandQueue
                    .enqueueCommand(conditionalCommand)

                    .X(operationMode -> fetchByOperationMode(commandQueue, mainCommand, operationMode))
                    .L1()
                    .X(list -> fetchPassiveList(commandQueue, defaultCommand, list));
        }
        return commandQueue
                .enqueueCommand(mainCommand)
                .L1();
    }

    private static Observable fetchByOperationMode(
            BleCommandQueue commandQueue,
            DeviceCommand mainCommand,
            OperationMode operationMode
    ) {
        return commandQueue
                .enqueueCommand(mainCommand);
    }

    private static Observable fetchPassiveList(
            BleCommandQueue commandQueue,
            SleepModeCommand defaultCommand,
            List list
    ) {
        return commandQueue
                .enqueueCommand(defaultCommand)
                .o0(operationMode -> passThroughList(list, operationMode));
    }

    private Observable<?> fetchSettingsForFlag(BleCommandQueue commandQueue, ClearSleepCommand mainCommand, Boolean resp) {
        return fetchSettingsList(commandQueue, mainCommand);
    }

    private void updateHardwareVersionRecord(Leaf leaf, StringPair stringPair) {
        leafRepository.update(LeafRepository.hardwareVersion(leaf.getId(), stringPair.getSecond(),
                CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    private void updateSleepMemoryFree(Leaf leaf, PassiveDetection passiveDetection) {
        double memoryFree = passiveDetection.getFreeMemory();
        double memoryTotal = passiveDetection.getTotalMemory();
        // Example: 37 free of 50 gives 0.74, and 1 of 3 gives 0.333…, stored as 0.33.
        double freePercentage = memoryFree * 1.0 / memoryTotal;
        // Built from the decimal string rather than the double so that HALF_UP works on the
        // printed value. 0.745 becomes 0.75, where new BigDecimal(0.745) would give 0.74. A total
        // of zero yields NaN or Infinity, whose strings BigDecimal rejects with
        // NumberFormatException.
        double freePercentageRounded = new BigDecimal(String.valueOf(freePercentage)).setScale(2, RoundingMode.HALF_UP).doubleValue();

        leaf.setSleepMemoryFreePercentage(freePercentageRounded);
        leafRepository.update(LeafRepository.sleepMemoryFreePercentage(leaf.getId(), freePercentageRounded,
                CacaoContract.SyncStatus.PENDING_UPLOAD));
        logger.info("SleepMemoryFreePerc: " + freePercentageRounded);
    }

    private void logScanNotFound(Leaf leaf, Set<String> s) {
        logger.info("Stopped scan! " + leaf.getBtDeviceAddress() + "  not found! BleDevices found: " + s);
    }

    private Observable<BluetoothScanResult> scanForLeaf(Leaf leaf) {
        DeviceUtils.unpairMatchingDevice(context, bluetoothAdapter, leaf.getBtDeviceAddress());

        logger.info("Starting scanning for: " + leaf.getBtDeviceAddress());
        stateSubject.onNext(1);
        // The stored address gets colons inserted because scan results are compared with the
        // platform's colon-separated address.
        final String targetAddress = BinaryUtils.insertColons(leaf.getBtDeviceAddress());
        final Set<String> discoveredBleDevices = new HashSet<>();

        // Every scan result is recorded before filtering, so the log lists all devices seen. The
        // search is bounded to 30 seconds, and on failure the recorded addresses are logged.
        return bluetoothClient
                .scan()
                .P(r -> addScannedAddress(discoveredBleDevices, r))
                .x1(bluetoothScanResult -> matchesScanResult(targetAddress, bluetoothScanResult))
                .v1(30, TimeUnit.SECONDS)
                .W()
                .O(t -> onScanTimeout(leaf, discoveredBleDevices, t));
    }

    private void onScanTimeout(Leaf leaf, Set<String> discoveredBleDevices, Throwable throwable) {
        logScanNotFound(leaf, discoveredBleDevices);
    }

    private Boolean matchesScanResult(String targetAddress, BluetoothScanResult scanResult) {
        return matchesAddress(targetAddress, scanResult);
    }

    private void releaseScanHelper(SyncRequest syncRequest) {
        // Calls scanHelper.initialize(context) once a SyncRequest has been produced.
        scanHelper.initialize(context);
    }

    private static void logOnFailure(Throwable t) {
        logger.info("onFailure");

    }

    @Override
    public Observable<Integer> asProgressObservable() {
        return stateSubject.b();
    }

    private Completable sendDeviceInfo(BleCommandQueue commandQueue, Leaf leaf) {
        ResetReasonsCommand resetReasonsCommand;
        SummaryCommand summaryCommand;
        ResetStepsCommand resetStepsCommand;

        switch (leaf.getDeviceType()) {
            case TIME:
                resetReasonsCommand = LegacyCommandFactory.resetReasons();
                summaryCommand = LegacyCommandFactory.summary();
                resetStepsCommand = LegacyCommandFactory.resetSteps();
                break;
            case IVY:
                resetReasonsCommand = HrCommandFactory.resetReasons();
                summaryCommand = HrCommandFactory.summary();
                resetStepsCommand = HrCommandFactory.resetSteps();
                break;
            default:
                resetReasonsCommand = CsCommandFactory.resetReasons();
                summaryCommand = CsCommandFactory.summary();
                resetStepsCommand = CsCommandFactory.resetSteps();
                break;
        }

        // Reset reasons and summary are requested together and combined. Both are saved before
        // ResetSteps is sent. An unsupported command here is logged instead of failing the sync.
        return Observable
                .r(
                        commandQueue
                                .enqueueCommand(resetReasonsCommand)
                                .K0(this::mapUnsupportedFirmwareError)
                                .M(this::emitStepThree),

                        commandQueue
                        .enqueueCommand(summaryCommand)
                        .M(this::emitStepFour),

                        (ResetReasonsResponse, summResp) -> saveSettingsAndReset(leaf, commandQueue, ResetReasonsResponse, summResp)
                )
                .P(q -> emitStepFive(q))
                .X(q -> fetchWithConfig(resetStepsCommand, q))
                .K0(this::mapUnsupportedFirmwareError)
                .K1()
                ;
    }

    /**
     * Saves the reset reasons under the summary date, then the summary values. Returns the queue
     * so that ResetSteps can be chained on it.
     */
    private BleCommandQueue saveSettingsAndReset(Leaf leaf, BleCommandQueue commandQueue, List<ResetReason> unused, DeviceSummary deviceSummary) {
        sendResetReasons(leaf, deviceSummary, unused);
        updateStepMemoryAndSend(leaf, deviceSummary);
        return commandQueue;
    }

    private void emitStepEight(PassiveDetection unused) {
        stateSubject.onNext(8);
    }

    private void emitStepSeven(PassiveDetection passiveDetection) {
        stateSubject.onNext(7);
    }

    private void emitStepFive(BleCommandQueue q) {
        stateSubject.onNext(5);
    }

    private static Observable fetchWithConfig(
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

    private <T> Observable<T> mapUnsupportedFirmwareError(Throwable throwable) {
        // Do not stop the sync pipeline because
        // of a single unsupported command
        if (throwable instanceof UnsupportedByFirmwareException) {
            logger.info(throwable.toString());
            return Observable.T();
        }

        return Observable.U(throwable);
    }

    private static List passThroughList(List listResponse, OperationMode operationMode) {
        return listResponse;
    }
}
