/*
 * Runs one full Bluetooth sync of a single Leaf and reports numbered steps through the progress
 * field. connect takes the connection from the LeafConnection source, initializes the receiver
 * registry and routes it: scan and connect when nothing is connected, reuse the link when it
 * already points at this Leaf's address, or disconnect first when it points elsewhere. Once
 * connected, syncDeviceDetails reads reset reasons, summary, hardware version, sleep memory and
 * records in a fixed order, writing each to the repositories. syncLeafSettings then calls
 * DateSetter, re-reads the summary, starts the settings and alarm pushes and hands the records to
 * LeafDataSyncer.
 */
package app.firmware;

import ag.c_2;
import ag.d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import connection.LeafCommandSink;
import connection.LeafConnection;
import device.LeafConnectionListener;
import app.leaf.connect.LeafInitializer;
import app.leaf.events.EpmEvent;
import app.leaf.sync.LeafSyncTask;
import app.rx.EmptyAction;
import app.sync.Syncer;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.leaf.api.DateSetter;
import com.fenrolor.cacao.leaf.api.DeviceVersionReader;
import com.fenrolor.cacao.leaf.api.LeafConnector;
import com.fenrolor.cacao.leaf.api.LeafDataReader;
import com.fenrolor.cacao.leaf.api.LeafRecordFetcher;
import com.fenrolor.cacao.leaf.api.PassiveDetectionReader;
import com.fenrolor.cacao.leaf.api.ResetReasonReader;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.ResetReason;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.a_2;

/**
 * Domain layer syncer implementation for Leaf.
 *
 * Initiates binding to the specific device, handles connections.
 */
@Deprecated
public class LeafSyncer implements Syncer {

  private static final c_2 logger = d.f(LeafSyncer.class);

  /**
   * LeafService's reset reason repository receives reset reasons, battery level and connection
   * state, while LeafRepository receives Leaf row updates, each marked PENDING_UPLOAD.
   */
  private LeafService leafService;
  private LeafRepository leafRepository;

  /**
   * The Leaf this instance syncs; its Bluetooth address, password and id drive scanning,
   * connecting and the repository writes.
   */
  private final Leaf leaf;

  /**
   * Supplies the LeafConnection that connect routes through the sync.
   */
  private app.leaf.connect.LeafConnection syncSource;
  /**
   * Receives the fetched records and the battery level in the last sync step.
   */
  private final LeafDataSyncer connector;
  /**
   * Checks the firmware reported at connect time; the connection state is saved with the check's
   * result.
   */
  private final FirmwareChecker deviceSource;

  /**
   * Resolved once in the constructor and reused to unpair the Leaf before each scan.
   */
  private BluetoothAdapter bluetoothAdapter;
  private Context context;
  /**
   * Used to report the syncer process (progress).
   */
  public a_2<Integer> progress = a_2.a2();

  /**
   * Initialized with the context when connect receives a connection.
   */
  private final LeafInitializer receiverRegistry;

  public LeafSyncer(Leaf leaf,
                    Context context,
                    LeafService leafService,
                    LeafRepository leafRepository,
                    app.leaf.connect.LeafConnection syncSource,
                    LeafDataSyncer connector,
                    FirmwareChecker deviceSource) {
    this.context = context;
    this.leaf = leaf;
    this.leafService = leafService;
    this.leafRepository = leafRepository;
    this.syncSource = syncSource;

    this.connector = connector;
    this.deviceSource = deviceSource;

    BluetoothManager bluetoothManager =
        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = bluetoothManager.getAdapter();

    receiverRegistry = new LeafInitializer();
  }

  @Override
  public Completable connect() {
    // The connection from observeBinder first goes to unregisterReceiver and then to
    // routeSyncRequest, and logFailure is attached last.
    return syncSource.observeBinder()
        .h((LeafConnection connection) -> unregisterReceiver(connection))
        .j(this::routeSyncRequest)
        .B()
        .l(LeafSyncer::logFailure);
  }

  /**
   * Writes only the fixed text; the throwable's message and stack are not logged.
   */
  private static void logFailure(Throwable throwable) {
    logger.info("onFailure");
  }

  @Override
  public Observable<Integer> observeProgress() {
    return progress.b();
  }

  /**
   * The connection argument is not read; the call only initializes receiverRegistry with the
   * stored context.
   */
  private void unregisterReceiver(LeafConnection connection) {
    receiverRegistry.initialize(context);
  }

  /**
   * If Leaf is not connected - start scanning for it.
   *
   * Disconnects current connection and starts syncing if connected to other Leaf.
   * @param connection Interface to Leaf
   * @return Pipeline to be subscribed to
   */
  private Single routeSyncRequest(LeafConnection connection) {
    // No active link, so the Leaf has to be found by scanning before anything is read.
    if (!connection.isConnected()) {
      return scanAndSync(connection, leaf);
    }
    // Already linked to this Leaf, so scanning is skipped and device details are read at once; the
    // comparison is an exact, case-sensitive String.equals.
    if (leaf.getBtDeviceAddress().equals(connection.getConnectedAddress())) {
      return syncDeviceDetails(connection, leaf);
    }

    // Linked to some other device, so that link is dropped before scanning for this Leaf.
    return LeafConnector.disconnect(connection)
        .c(scanAndSync(connection, leaf));
  }

  /**
   * Scans for Leaf.
   */
  private Single<UserData> scanAndSync(LeafConnection connection, Leaf leaf) {
    // scanForLeaf runs inside the lambda given to Single.c and is not called while this method
    // builds its result.
    return Single.c(() -> scanForLeaf(leaf, connection));
  }

  /**
   * Scans for the device, connects and runs pipeline to sync it.
   */
  private Single scanForLeaf(Leaf leaf, LeafConnection connection) throws Exception {
    // Runs before the scan starts and before progress 1 is reported, so DeviceUtils has handled
    // this address before scanning and connecting.
    DeviceUtils.unpairMatchingDevice(context, bluetoothAdapter, leaf.getBtDeviceAddress());

    progress.onNext(1);

    logger.info("Starting scanning for: " + leaf.getBtDeviceAddress());

    // Gathers every address the scanner reports, matching or not, so logScanStopped can list what
    // was seen; the HashSet keeps each address once however often it is reported.
    final Set<String> bleDevices = new HashSet<>();

    // find leaf
    return new BleScanner(context).scan()
        .o0(BleScanner::getDeviceAddress)
        // for debugging
        .P(bleDevices::add)
        // check if the address of the device is ours we accept it
        .x1(address -> matchesAddress(leaf, address))
        // timeout if the Leaf isn't found within 30 seconds
        .v1(30, TimeUnit.SECONDS)
        .M1()
        // for debugging
        .g(throwable -> logScanStopped(leaf, bleDevices, throwable))
        // received Leaf address we try to connect to it
        .k(address -> connectOnScan(connection, leaf, address))
        // connected and started syncing data
        .c(syncDeviceDetails(connection, leaf));
  }

  /**
   * Takes the throwable but logs only the target address and the collected addresses.
   */
  private static void logScanStopped(Leaf leaf, Set<String> bleDevices, Throwable throwable) {
    logger.info("Stopped scan! " + leaf.getBtDeviceAddress() + "  not found! BleDevices found: "
        + bleDevices);
  }

  /**
   * The matched address is not read; connectDevice uses the address stored on the Leaf, which
   * equals it after matchesAddress.
   */
  private Completable connectOnScan(LeafConnection connection, Leaf leaf, String address) {
    return connectDevice(connection, leaf);
  }

  /**
   * A null address from the scanner gives false, while a null Leaf address throws
   * NullPointerException.
   */
  private static Boolean matchesAddress(Leaf leaf, String address) {
    return leaf.getBtDeviceAddress().equals(address);
  }

  /**
   * Reset reasons are held until the summary is read because they are saved under the summary's
   * date. The lambdas that take deviceSummary, devVersion and passiveDetection ignore their
   * argument, and only syncData, the records from syncTimers, is passed on to syncLeafSettings.
   * Progress goes from 3 to 10 along this chain.
   */
  private Single<UserData> syncDeviceDetails(LeafConnection connection, Leaf leaf) {
    return ResetReasonReader.readResetReasons(connection, leaf)
        .h(LeafSyncer.this::reportProgress3)
        .d(1, TimeUnit.SECONDS)
        // I need these reasons later so I keep them here.
        .j(resetReasons -> syncResetReasons(connection, leaf, resetReasons))
        .j(deviceSummary -> syncHardwareVersion(connection, leaf))
        .j(devVersion -> syncSleepMemory(connection, leaf))
        .j(passiveDetection -> syncTimers(connection, leaf))
        .j(syncData -> syncLeafSettings(connection, leaf, syncData));
  }

  private void reportProgress3(List<ResetReason> resetReasons) {
    progress.onNext(3);
  }

  /**
   * Despite its name, this step reads the Leaf's stored records: fetchRecords pulls them, progress
   * 9 is reported, LeafRecordFetcher.process runs with the context, then progress 10 is reported.
   * The resulting LeafSyncData reaches syncLeafSettings as its userData argument.
   */
  private Single<LeafRecordFetcher.LeafSyncData> syncTimers(LeafConnection connection,
                                                            Leaf leaf) {
    return LeafRecordFetcher.fetchRecords(connection, leaf)
        .h(LeafSyncer.this::reportProgress9)
        .o(syncData -> processSyncData(syncData))
        .h(LeafSyncer.this::reportProgress10);
  }

  private void reportProgress9(LeafRecordFetcher.LeafSyncData syncData) {
    progress.onNext(9);
  }

  private LeafRecordFetcher.LeafSyncData processSyncData(LeafRecordFetcher.LeafSyncData syncData) {
    return LeafRecordFetcher.process(context, syncData);
  }

  private void reportProgress10(LeafRecordFetcher.LeafSyncData syncData) {
    progress.onNext(10);
  }

  /**
   * Reports 7 after the read, stores the free-space fraction through storeSleepMemory, then
   * reports 8; the next step in syncDeviceDetails does not use this result.
   */
  private Single<PassiveDetectionReader.PassiveDetectionResult> syncSleepMemory(
      LeafConnection connection,
      Leaf leaf) {
    return PassiveDetectionReader.readPassiveDetection(connection, leaf)
        .h(LeafSyncer.this::reportProgress7)
        .h(passiveDetectionResult -> storeSleepMemory(leaf, passiveDetectionResult))
        .h(LeafSyncer.this::reportProgress8);
  }

  private void reportProgress7(PassiveDetectionReader.PassiveDetectionResult passiveDetectionResult) {
    progress.onNext(7);
  }

  private void reportProgress8(PassiveDetectionReader.PassiveDetectionResult passiveDetectionResult) {
    progress.onNext(8);
  }

  /**
   * Only the hardware version is stored here, before progress 6; the firmware version is checked
   * separately by FirmwareChecker at connect time.
   */
  private Single<DeviceVersionReader.DeviceVersion> syncHardwareVersion(LeafConnection connection,
                                                                        Leaf leaf) {
    return DeviceVersionReader.readDeviceVersion(connection, leaf)
        .h(deviceVersion -> storeHardwareVersionFor(leaf, deviceVersion))
        .h(LeafSyncer.this::reportProgress6);
  }

  private void reportProgress6(DeviceVersionReader.DeviceVersion deviceVersion) {
    progress.onNext(6);
  }

  private void storeHardwareVersionFor(Leaf leaf, DeviceVersionReader.DeviceVersion deviceVersion) {
    storeHardwareVersion(leaf, deviceVersion);
  }

  /**
   * The summary is read before anything is saved so the earlier reset reasons can be keyed by its
   * date; the summary itself is then stored before progress 5.
   */
  private Single<DeviceSummary> syncResetReasons(LeafConnection connection,
                                                 Leaf leaf, List<ResetReason> resetReasons) {
    return LeafDataReader.readLeafData(connection, leaf)
        .h(LeafSyncer.this::reportProgress4)
        .h(deviceSummary -> storeResetReasonsFor(leaf, resetReasons ,deviceSummary))
        .h(deviceSummary -> storeSummaryStep(leaf, deviceSummary))
        .h(LeafSyncer.this::reportProgress5);
  }

  private void reportProgress4(DeviceSummary deviceSummary) {
    progress.onNext(4);
  }

  private void reportProgress5(DeviceSummary deviceSummary) {
    progress.onNext(5);
  }

  private void storeResetReasonsFor(Leaf leaf, List<ResetReason> resetReasons , DeviceSummary deviceSummary) {
    storeResetReasons(leaf, deviceSummary, resetReasons );
  }

  private void storeSummaryStep(Leaf leaf, DeviceSummary deviceSummary) {
    storeSummary(leaf, deviceSummary);
  }

  /**
   * Maps the operation mode to a label, derives step memory use from the record count, and updates
   * both the Leaf object and its repository row, then saves the battery level. A sync runs it
   * twice, after the first summary read and again after DateSetter is called.
   */
  public void storeSummary(Leaf leaf, DeviceSummary deviceSummary) {
    String lastSyncedMode;
    switch (deviceSummary.getOperationMode()) {
      case LIVE_STREAM:
        lastSyncedMode = "Live stream mode";
        break;
      case PASSIVE_MONITOR:
        lastSyncedMode = "Sleeping mode";
        break;
      case ACTIVITY:
        lastSyncedMode = "Activity mode";
        break;

      // Any other operation mode value is stored as n/a.
      default:
        lastSyncedMode = "n/a";
        break;
    }

    // Record count over 14.0: 7 records give 0.5 and 14 give 1.0, while counts above 14 give
    // values over 1.0; the double divisor avoids integer truncation.
    double freePercentage = deviceSummary.getRecordCount().intValue() / 14.0;

    leaf.setStepMemoryFreePercentage(freePercentage);

    leafRepository.update(LeafRepository.afterSummaryAvailable(
       leaf.getId(),
       deviceSummary.getDate(),
       lastSyncedMode, freePercentage,
       CacaoContract.SyncStatus.PENDING_UPLOAD));

    logger.info(deviceSummary.toString());

    // The battery level goes to the reset reason repository, not onto the Leaf row.
    leafService.getResetReasonRepository().saveBatteryLevel(leaf.getId(),
        deviceSummary.getBatteryLevel());
  }

  private void storeResetReasons(Leaf leaf, DeviceSummary deviceSummary,
                                    List<ResetReason> resetReasons) {
    // The summary's date, as a Joda DateTime, is the timestamp for every reason in the batch.
    DateTime syncDate = new DateTime(deviceSummary.getDate());
    leafService.getResetReasonRepository().saveResetReasons(leaf.getId(), syncDate, resetReasons);
  }

  private Single<UserData> syncLeafSettings(LeafConnection connection,
                                            Leaf leaf, LeafRecordFetcher.LeafSyncData userData) {
    // Calls DateSetter.setDateAndClearAll, reports 13, reads a fresh summary, reports 14, stores
    // it, starts the settings and data pushes, and reports 15. It then passes the records and the
    // fresh battery level to LeafDataSyncer and reports 16 with the UserData that comes back. The
    // summary is re-read so the stored state and battery level reflect the Leaf after the
    // DateSetter call.
    return loadUserSettingsList(connection, leaf)
        .k(erpmEvents -> fetchLeafInfo(connection, leaf, erpmEvents))
        .k(LeafSyncer.this::reportProgress13)
        .c(LeafDataReader.readLeafData(connection, leaf))
        .h(LeafSyncer.this::reportProgress14)
        .h(deviceSummary -> handleSummary(leaf, deviceSummary))
        .h(deviceSummary -> handleSettingsSync(connection, leaf, deviceSummary))
        .h(deviceSummary -> handleDataSend(connection, leaf, deviceSummary))
        .h(LeafSyncer.this::reportProgress15)
        .j(deviceSummary -> startDeviceSession(leaf, userData, deviceSummary))
        .h(LeafSyncer.this::reportProgress16);
  }

  private void reportProgress13() {
    progress.onNext(13);
  }

  private void reportProgress14(DeviceSummary deviceSummary) {
    progress.onNext(14);
  }

  private void reportProgress15(DeviceSummary deviceSummary) {
    progress.onNext(15);
  }

  private void reportProgress16(UserData data) {
    progress.onNext(16);
  }

  private void handleSummary(Leaf leaf, DeviceSummary deviceSummary) {
    storeSummary(leaf, deviceSummary);
  }

  private void handleSettingsSync(LeafConnection connection, Leaf leaf,
                                  DeviceSummary deviceSummary) {
    syncSettingsIfChanged(connection, leaf, deviceSummary);
  }

  private void handleDataSend(LeafConnection connection, Leaf leaf, DeviceSummary deviceSummary) {
    sendData(connection, leaf);
  }

  private Single<UserData> startDeviceSession(Leaf leaf, LeafRecordFetcher.LeafSyncData userData,
                                              DeviceSummary deviceSummary) {
    return connector.syncUserData(leaf, userData, deviceSummary.getBatteryLevel());
  }

  private static Completable fetchLeafInfo(
      LeafConnection connection, Leaf leaf, List<EpmEvent> settings) {
    // The settings list is not read; the Completable comes from DateSetter.setDateAndClearAll for
    // this connection and Leaf.
    return DateSetter.setDateAndClearAll(connection, leaf);
  }

  private Single<List<EpmEvent>> loadUserSettingsList(
      LeafConnection connection, Leaf leaf) {
    // Always yields an empty EpmEvent list; the connection and leaf arguments are not read.
    return Single.c(LeafSyncer::emptyResetList);
  }

  private static Single<List<EpmEvent>> emptyResetList()
      throws Exception {
    return Single.just(Collections.<EpmEvent>emptyList());
  }

  /**
   * Pushes alarms and low activity alert settings only when the Leaf's settings changed after its
   * last sync, or when the summary date is at least one whole day away from now.
   */
  public void syncSettingsIfChanged(LeafConnection connection, Leaf leaf, DeviceSummary summary) {
    // A null date falls back to the current time. When both dates are null, settingsLastChanged is
    // created first, so it is never later than lastSynced and that half of the test is false.
    Date settingsLastChanged = leaf.getSettingsLastChanged() == null ?
        new Date() : leaf.getSettingsLastChanged();
    Date lastSynced = leaf.getLeafLastSynced() == null ? new Date() :
        leaf.getLeafLastSynced();
    // Counts whole 24-hour periods from the summary date to now, truncated: 23 hours gives 0 and
    // 30 hours gives 1. A summary dated 30 hours in the future gives -1, which also starts a push.
    int days = Days.daysBetween(new DateTime(summary.getDate()), DateTime.now()).getDays();
    if (settingsLastChanged.getTime() > lastSynced.getTime() || days != 0) {
      // The listener removes itself on disconnect, error or completion, so it stays registered
      // only for this push; the sink that addListener returns is handed to every push stage.
      LeafCommandSink sink = connection.addListener(
          new LeafConnectionListener() {
            @Override
            public void onConnectionStateChanged(boolean nowConnected) {
              if (!nowConnected) {
                connection.removeListener(this);
                kg.a_2.e("Disconnected while sending data to Leaf");
              }
            }

            @Override
            public void onError() {
              connection.removeListener(this);
              kg.a_2.e("Error while sending data to Leaf");
            }

            @Override
            public void onCompleted() {
              connection.removeListener(this);
            }
          });
      LeafSyncTask leafSyncTask = leafService.getLeafSyncTask();
      // syncAlarms comes first, then pushAlarms, then syncLowActivityAlert, with onAlarmError,
      // onTimersError and onUserSettingsError attached after each in turn. The chain is given
      // Schedulers.io(), with doNothing and logSendError as its final handlers.
      leafSyncTask.syncAlarms(leaf.getId(), sink)
          .L0((Throwable e) -> onAlarmError(sink, e))
          .X((LeafCommandSink input) -> subscribeAlarms(leafSyncTask, leaf, input))
          .L0((Throwable e) -> onTimersError(sink, e))
          .X((LeafCommandSink input) -> subscribeTimers(leafSyncTask, leaf, input))
          .L0((Throwable e) -> onUserSettingsError(sink, e))
          .p1(Schedulers.io())
          .n1(EmptyAction::doNothing, LeafSyncer::logSendError);
    }
  }

  /**
   * Writes only the hardware field to the repository row; unlike storeSummary and storeSleepMemory
   * it leaves the Leaf object unchanged.
   */
  public void storeHardwareVersion(Leaf leaf, DeviceVersionReader.DeviceVersion deviceVersion) {
    leafRepository.update(
        LeafRepository.hardwareVersion(leaf.getId(), deviceVersion.getHardware(),
            CacaoContract.SyncStatus.PENDING_UPLOAD));
  }

  public void storeSleepMemory(Leaf leaf,
                               PassiveDetectionReader.PassiveDetectionResult passiveDetectionResult) {
    // Multiplying by 1.0 forces floating-point division: 1 free of capacity 3 gives 0.333.
    double freeRatio = passiveDetectionResult.getFreeSpace() * 1.0
        / passiveDetectionResult.getCapacity();
    // String.valueOf hands BigDecimal the short decimal text instead of the exact binary value,
    // and rounding is half up to two places, so 0.3333 becomes 0.33 and 0.125 becomes 0.13. A
    // capacity of 0 gives Infinity or NaN, for which the BigDecimal constructor throws
    // NumberFormatException.
    double freePercentage = new BigDecimal(String.valueOf(freeRatio))
        .setScale(2, RoundingMode.HALF_UP).doubleValue();
    leaf.setSleepMemoryFreePercentage(freePercentage);
    leafRepository.update(LeafRepository.sleepMemoryFreePercentage(leaf.getId(), freePercentage,
        CacaoContract.SyncStatus.PENDING_UPLOAD));
    logger.info("SleepMemoryFreePerc: " + freePercentage);
  }

  private void sendData(LeafConnection connection, Leaf leaf) {
    // Uses the same self-removing listener as syncSettingsIfChanged but runs on every call, with
    // no change check.
    LeafCommandSink sink = connection.addListener(
        new LeafConnectionListener() {
          @Override
          public void onConnectionStateChanged(boolean nowConnected) {
            if (!nowConnected) {
              connection.removeListener(this);
              kg.a_2.e("Disconnected while sending data to Leaf");
            }
          }

          @Override
          public void onError() {
            connection.removeListener(this);
            kg.a_2.e("Error while sending data to Leaf");
          }

          @Override
          public void onCompleted() {
            connection.removeListener(this);
          }
        });

    LeafSyncTask leafSyncTask = leafService.getLeafSyncTask();
    // The id is read once so all three stages get the same value.
    Long leafId = leaf.getId();
    // syncFirmwareSettings comes first, then syncActivityPosition, then syncStepGoals, with
    // onPassiveDetectionError, onPreWalkError and onRestSettingsError attached after each in turn.
    leafSyncTask.syncFirmwareSettings(leafId, sink)
        .L0((Throwable e) -> onPassiveDetectionError(sink, e))
        .X((LeafCommandSink input) -> subscribePassiveDetection(leafSyncTask, leafId, input))
        .L0((Throwable e) -> onPreWalkError(sink, e))
        .X((LeafCommandSink input) -> subscribePreWalk(leafSyncTask, leafId, input))
        .L0((Throwable e) -> onRestSettingsError(sink, e))
        .p1(Schedulers.io())
        .n1(
            EmptyAction::doNothing,
            LeafSyncer::logSendFailure);
  }

  /**
   * Final error handler for the alarm push in syncSettingsIfChanged; sendData uses logSendFailure
   * instead.
   */
  private static void logSendError(Throwable e) {
    kg.a_2.g(e, "Error while sending data to Leaf");
  }

  private Completable connectDevice(LeafConnection connection, Leaf leaf) {
    // connectLeaf runs inside the lambda given to Completable.i and is not called while this
    // method builds its result.
    return Completable.i(
        () -> connectLeaf(
            leaf,
            connection));
  }

  private Completable connectLeaf(Leaf leaf, LeafConnection connection) {
    // Reports progress 2, connects with the Leaf's stored address and password, passes the status
    // to readDeviceInfo and routes failures through handleConnectError.
    kg.a_2.h("Connect to %s", leaf.getBtDeviceAddress());

    progress.onNext(2);

    return LeafConnector.connectWithTimeout(
        connection,
        leaf.getBtDeviceAddress(),
        leaf.getPassword())
        .q(Schedulers.io())
        .j(
            (LeafConnector.ConnectionStatus connectionStatus) ->
                readDeviceInfo(connectionStatus))
        .r(
            (Throwable throwable) ->
                handleConnectError(
                    connection,
                        throwable))
        .B();
  }

  /**
   * Checks the firmware of the connected device and stores its connection state.
   * @param connectionStatus Connection status
   * @return Single with FirmwareCheck result
   */
  private Single<FirmwareChecker.FirmwareCheckResult> readDeviceInfo(
      LeafConnector.ConnectionStatus connectionStatus) {
    return deviceSource.checkFirmware(leaf.getId(), connectionStatus.getFirmware())
        .h(result -> storeDeviceInfo(connectionStatus, result));
  }

  private Single handleConnectError(
      LeafConnection connection, Throwable throwable) {
    return fallbackOnError(connection, throwable);
  }

  private <T> Single<T> fallbackOnError(LeafConnection connection,
                                        Throwable throwable) {
    // Pairs a disconnect of the link with Single.error of the same throwable, so the error the
    // caller gets is the original connect failure.
    return LeafConnector.disconnect(connection)
        .c(Single.error(throwable));
  }

  /**
   * Only connectionStatus.getConnected() is saved; the firmware check result is not written.
   */
  private void storeDeviceInfo(LeafConnector.ConnectionStatus connectionStatus,
                               FirmwareChecker.FirmwareCheckResult result) {
    leafService.getResetReasonRepository().saveConnectionState(leaf.getId(),
        connectionStatus.getConnected());
  }

  /**
   * Each error hook passes its stage message, the throwable and the sink to EmptyAction.errorSink
   * and returns its result.
   */
  private static LeafCommandSink onUserSettingsError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending LeafUserSettings to Leaf.", e, sink);
  }

  private static LeafCommandSink onTimersError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending timers to Leaf.", e, sink);
  }

  private static LeafCommandSink onAlarmError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending alarms to Leaf.", e, sink);
  }

  /**
   * Despite its name, this calls pushAlarms for the Leaf's id.
   */
  private static Observable subscribeAlarms(LeafSyncTask syncTask, Leaf leaf, LeafCommandSink sink) {
    return syncTask.pushAlarms(leaf.getId(), sink);
  }

  /**
   * Calls syncLowActivityAlert, not a timer method, for the Leaf's id.
   */
  private static Observable subscribeTimers(LeafSyncTask syncTask, Leaf leaf, LeafCommandSink sink) {
    return syncTask.syncLowActivityAlert(leaf.getId(), sink);
  }

  private static LeafCommandSink onPassiveDetectionError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending passiveDetection to Leaf.", e, sink);
  }

  private static LeafCommandSink onPreWalkError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending preWalk settings to Leaf.", e, sink);
  }

  /**
   * Sends through syncActivityPosition for the given id.
   */
  private static Observable subscribePassiveDetection(LeafSyncTask syncTask, Long leafId, LeafCommandSink sink) {
    return syncTask.syncActivityPosition(leafId, sink);
  }

  private static LeafCommandSink onRestSettingsError(
      LeafCommandSink sink, Throwable e) {
    return EmptyAction.errorSink("Error while sending rest of settings to Leaf.", e, sink);
  }

  /**
   * Sends through syncStepGoals for the given id.
   */
  private static Observable subscribePreWalk(LeafSyncTask syncTask, Long leafId, LeafCommandSink sink) {
    return syncTask.syncStepGoals(leafId, sink);
  }

  /**
   * Final error handler for the sendData chain.
   */
  private static void logSendFailure(Throwable e) {
    kg.a_2.g(e, "Error while sending data to Leaf.");
  }

}
