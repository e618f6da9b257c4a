/*
 * Reads stored activity history from a Leaf and saves it as user data. run registers a
 * SaveDataListener and queues reset-reason, step-history, idle-list, passive-list and status
 * requests on its command sink. It then connects if needed and waits. The listener's callbacks
 * collect records younger than the 30-day limits into its lists. onJobsDone subscribes a prepared
 * chain that loads the latest user settings and the leaf, builds sleep data from the lists and
 * inserts it for upload, then signals run. A disconnect or failure reports ERROR_SAVE_DATA and
 * interrupts the wait instead.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.Bundle;
import android.os.OperationCanceledException;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.MovementsPerMinute;
import com.fenrolor.leaf.model.ResetReason;
import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount;
import com.fenrolor.leaf.model.TimedCount2;
import com.fenrolor.leaf.model.TimestampedList;

import connection.LeafCommandSink;
import connection.LeafConnection;
import app.leaf.connect.LeafFirmwareListener;
import functions.EmptyAction;
import leafdata.LeafData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import device.notification.LeafSegmentMapper;
import logging.Logger2;
import rx.Observable;
import app.sleep.SleepDataBuilder;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class SaveDataTask extends OtaTask<Void> {
    private static final Logger log = LoggerFactory.getLogger(SaveDataTask.class);
    private final LeafService leafService;
    private final String deviceAddress;
    private final String deviceName;

    /**
     * onResetReasons replaces this list wholesale, and onDataSummary reads it. The reasons must
     * therefore arrive before the status summary; run requests them first and the status last.
     */
    private List<ResetReason> resetReasons = new LinkedList<>();

    private SaveDataListener listener;
    private LeafRepository leafRepository;
    private long leafId;
    /**
     * run writes this and onJobsDone reads it. While it is false, onJobsDone is ignored, because
     * the listener is registered before the requests are queued.
     */
    private volatile boolean ready;

    public class SaveDataListener extends LeafFirmwareListener {
        /**
         * The record callbacks fill these lists. They are read only when the chain built in the
         * constructor runs, after onJobsDone.
         */
        private List<TimedCount2> idleRecords = new LinkedList<>();
        private List<TimestampedList> passiveRecords = new LinkedList<>();
        private List<StepHistory> stepRecords = new LinkedList<>();

        private Observable<Long> loadSubscription;
        /**
         * Stays -1 unless onDataSummary runs. It then holds the summary's battery level and is
         * passed to buildUserDataFromLeafData.
         */
        private int lastIndex = -1;

        public SaveDataListener(LeafService leafService, LeafRepository leafRepository, long leafId) {
            super(SaveDataTask.this.getContext(), leafService, leafRepository, leafId);

            // The chain reads the collected lists through fetchLeafAndSave and saveUserData. It is
            // subscribed only in onJobsDone.
            loadSubscription = CacaoApplication.CacaoApplicationHolder.getComponent().leafUserSettingsRepository()
                    .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(this.leafId, null)).first()
                    .filter(EmptyAction::isNotNull)
                    .flatMap(leafUserSettings -> fetchLeafAndSave(leafUserSettings));

        }

        /**
         * Builds sleep data from the three collected lists for the window between the two bounds,
         * maps it with the leaf and lastIndex to a UserData, and returns the Long from inserting
         * it with PENDING_UPLOAD status.
         */
        private Long saveUserData(LeafUserSettings leafUserSettings, Leaf leaf) {

            // The 21:00 bound is taken on the previous date and the 10:00 bound on the current
            // date, in the default time zone.
            LeafData leafData = (new SleepDataBuilder()).buildSleepData(
                    idleRecords,passiveRecords,stepRecords,
                    new DateTime().minusDays(1).withTime(21, 0, 00, 0).toDate(),
                    new DateTime().withTime(10, 0, 00, 0).toDate(),
                    leafUserSettings.getSleepPosition());

            UserData userdata =   LeafSegmentMapper.buildUserDataFromLeafData(SaveDataTask.this.getContext(),leafData,leaf, lastIndex);
               return CacaoApplication.CacaoApplicationHolder.getComponent().userDataRepository().insert(userdata, CacaoContract.SyncStatus.PENDING_UPLOAD);

        }
        /**
         * Takes the first emission of the leaf query for leafId and maps it through saveUserData,
         * so the chain emits the insert's Long.
         */
        private Observable fetchLeafAndSave(LeafUserSettings leafUserSettings) {

            return CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository()
                    .get(LeafRepository.byIdOrDefault(leafId, null))
                    .first()
                    .map(leaf -> saveUserData(leafUserSettings, leaf));


        }


        @Override
        public void onResetReasons(List<ResetReason> resetReasonsList) {

            // Only the latest list is kept; an earlier one is discarded.
            resetReasons = resetReasonsList;

        }

        @Override
        public void onStepHistory(StepHistory stepHistory) {

            // Days.daysBetween counts whole days, so a list is dropped only when it is more than
            // 30 days old. The drop is logged and tracked as leaf_sync_data_error.
            if (Days.daysBetween(stepHistory.getTime(), DateTime.now()).getDays() > 30) {
                Logger2.logMessage("Step record date is before 30 days! We are going to skip it.");
                log.error("Step LIST older than 30 days! ListDate: " + stepHistory.getTime() + " TotalSteps: " + stepHistory.getCount());

                Bundle bundle = new Bundle();
                bundle.putString("reason", "Processing error: Step record date is before 30 days");
                AnalyticsTracker.getInstance(SaveDataTask.this.context).trackEvent("leaf_sync_data_error", bundle);

            } else {

                List<TimedCount> filteredStepRecords = new LinkedList<>();
                for (TimedCount stepRecord : stepHistory.getCounts()) {
                    // Records inside a kept list need fewer than 30 whole days. So a record
                    // exactly 30 days old is dropped, while a list of that age is kept.
                    if (Days.daysBetween(stepRecord.getTime(), DateTime.now()).getDays() < 30) {
                        filteredStepRecords.add(stepRecord);
                    } else {
                        Logger2.logMessage("Step record date is before 30 days! We are going to skip it.");
                        log.error("Step RECORD older than 30 days! ListDate: " + stepHistory.getTime() + " RecordDate: " + stepRecord.getTime() + " RecordValue: " + stepRecord.getCount());

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("reason", "Processing error: Step record date is before 30 days");
                        AnalyticsTracker.getInstance(SaveDataTask.this.context).trackEvent("leaf_sync_data_error", bundle1);
                    }
                }
                // The rebuilt history keeps the original time and total count, and only the
                // per-record list is filtered. A dropped record therefore still counts in the
                // total.
                stepRecords.add(StepHistory.of(stepHistory.getTime(), stepHistory.getCount(), filteredStepRecords));
            }
        }

        @Override
        public void onDataSummary(DeviceSummary summary) {
            // The parent handling runs first. Then the reset is logged with the summary date and
            // the reasons gathered earlier.
            super.onDataSummary(summary);
            leafService.getLeafAnalytics().logDeviceReset(leafId, new DateTime(summary.getDate()), resetReasons);

            lastIndex = summary.getBatteryLevel();
        }

        /**
         * The firmware-state callbacks do nothing here, so saving continues whatever the firmware
         * version, unlike ConfigureTask, which aborts.
         */
        @Override
        protected void onFirmwareUnavailable() {

        }

        @Override
        protected void onUnsupportedFirmware(long appProtocolVersion) {

        }

        @Override
        protected void onFirmwareUpdate(long appProtocolVersion) {

        }

        @Override
        public void onJobsDone() {
            // Ignored while run is still queuing requests, so a jobs-done signal for a partly
            // built queue does not finish the task.
            if (!ready) {
                return;
            }
            log.info("AllJobsDone");
            // Subscribing starts the chain, and its errors go to ErrorLogger. signalDone follows
            // directly, without waiting for any result from the chain.
            loadSubscription.subscribe(EmptyAction::ignore, ErrorLogger.INSTANCE::log);
            getCallbacks().reportProgress(OtaService.ProgressCode.SAVE_DATA_COMPLETED, null);
            signalDone();
        }

        @Override
        public void onStateChanged(boolean isConnected) {
            if (isConnected) {
                log.info("Connected to leaf");
                getCallbacks().reportProgress(OtaService.ProgressCode.SAVE_DATA_CONNECTED, null);
            } else {
                // The interrupt ends awaitDone in run. onJobsDone never runs, so nothing
                // collected so far is stored.
                log.info("Disconnected, it's a failure at this step");
                getCallbacks().reportError(OtaService.ErrorCode.ERROR_SAVE_DATA, null);
                cleanup();
                interruptThread();
            }
        }

        @Override
        public void onFailure() {
            log.info("Failure");
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_SAVE_DATA, null);
            // The listener is removed before the interrupt, so the cleanup in run's finally block
            // is then a no-op.
            cleanup();
            getCallbacks().getLeafManager().disconnect();
            interruptThread();
        }

        @Override
        public void onSampleRecord(TimedCount2 idleTimedCount) {
            // Idle records are dropped whole when more than 30 days old; there are no inner
            // records to filter.
            if (Days.daysBetween(idleTimedCount.getTime(), DateTime.now()).getDays() > 30) {
                Logger2.logMessage("Idle record date is before 30 days! We are going to skip it.");
                log.error("Idle LIST older than 30 days! ListDate: " + idleTimedCount.getTime() + " MinutesInIdle: " + idleTimedCount.getCount());

                Bundle bundle = new Bundle();
                bundle.putString("reason", "Processing error: Idle record date is before 30 days");
                AnalyticsTracker.getInstance(SaveDataTask.this.context).trackEvent("leaf_sync_data_error", bundle);

            } else {
                idleRecords.add(idleTimedCount);
            }
        }

        @Override
        public void onMovements(TimestampedList passiveTimestampedList) {
            if (Days.daysBetween(passiveTimestampedList.getTime(), DateTime.now()).getDays() > 30) {
                Logger2.logMessage("Passive record date is before 30 days! We are going to skip it.");
                log.error("Passive LIST older than 30 days! ListDate: " + passiveTimestampedList.getTime());

                Bundle bundle = new Bundle();
                bundle.putString("reason", "Processing error: Passive record date is before 30 days");
                AnalyticsTracker.getInstance(SaveDataTask.this.context).trackEvent("leaf_sync_data_error", bundle);

            } else {
                List<MovementsPerMinute> filteredPassiveRecords = new LinkedList<>();
                // As with step records, items inside a kept list need fewer than 30 whole days.
                // The list is rebuilt with its original time.
                for (MovementsPerMinute movementsPerMinute : passiveTimestampedList.getItems()) {
                    if (Days.daysBetween(movementsPerMinute.getTime(), DateTime.now()).getDays() < 30) {
                        filteredPassiveRecords.add(movementsPerMinute);
                    } else {
                        Logger2.logMessage("Movement per minute date is before 30 days! We are going to skip it.");
                        log.error("Movement RECORD older than 30 days! ListDate: " + passiveTimestampedList.getTime() + " RecordDate: " + movementsPerMinute.getTime() + " RecordValue: " + movementsPerMinute.getMovementCount());

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("reason", "Processing error: Movement per minute date is before 30 days");
                        AnalyticsTracker.getInstance(SaveDataTask.this.context).trackEvent("leaf_sync_data_error", bundle1);
                    }
                }
                passiveRecords.add(TimestampedList.of(passiveTimestampedList.getTime(), filteredPassiveRecords));
            }
        }
    }

    public SaveDataTask(Context context, OtaCallbacks callbacks, LeafService leafService, String deviceAddress, String deviceName, LeafRepository leafRepository, long leafId) {
        super(context, callbacks);
        this.leafService = leafService;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.leafRepository = leafRepository;
        this.leafId = leafId;
    }

    @Override
    public void cleanup() {
        if (this.listener != null) {
            getCallbacks().getLeafManager().removeListener(this.listener);
            this.listener = null;
        }
    }

    @Override
    public Void run() throws InterruptedException {

        // The listener's constructor builds the save chain without subscribing it.
        this.listener = new SaveDataListener(leafService,leafRepository, leafId);

        LeafConnection connection = getCallbacks().getLeafManager();
        LeafCommandSink sink = connection.addListener(this.listener);

        getCallbacks().reportProgress(OtaService.ProgressCode.SAVE_DATA_PREPARING_COMMANDS, null);

        // ready brackets the queuing, so onJobsDone acts only once all five requests are on the
        // sink.
        ready = false;
        sink.requestResetReasons();
        sink.requestStepHistory();
        sink.requestIdleList();
        sink.requestPassiveList();
        sink.enqueueStatus();
        ready = true;

        // When a connection is already open, no connect is attempted and no SAVE_DATA_CONNECTING
        // progress is reported.
        if (!connection.isConnected()) {
            if (!connection.connect(deviceAddress, deviceName)) {
                getCallbacks().reportError(OtaService.ErrorCode.ERROR_OTA_MODE, null);
                cleanup();
                throw new OperationCanceledException("Failed to initiate connection to LEAF");
            } else {
                getCallbacks().reportProgress(OtaService.ProgressCode.SAVE_DATA_CONNECTING, null);
            }
        }
        try {
            awaitDone(-1L);
        } finally {
            // Removes only the listener; the connection is left open.
            cleanup();
        }
        return null;
    }
}
