/*
 * Pushes the app's stored settings for one Leaf to the device over the shared connection. run
 * registers a ConfigureListener and gets a command sink back. It queues alarm, timer, activity,
 * firmware-setting and step-goal syncs plus battery commands on that sink. It then connects and
 * blocks until the listener calls signalDone from onJobsDone, or interrupts the thread on a
 * disconnect, failure or firmware problem. cleanup removes the listener and disconnects, and it is
 * called both from listener callbacks and from run's finally block.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.OperationCanceledException;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import connection.LeafCommandSink;
import connection.LeafConnection;
import app.leaf.connect.LeafFirmwareListener;
import functions.EmptyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import logging.Logger2;
import rx.Observable;
import app.leaf.sync.LeafSyncTask;

public class ConfigureTask extends OtaTask<Void> {
    private static final Logger log = LoggerFactory.getLogger(ConfigureTask.class);

    private final String deviceAddress;
    private final String deviceName;
    private LeafRepository leafRepository;
    private LeafService leafService;
    private ConfigureListener listener;
    private long leafId;

    /**
     * The inherited firmware checks route firmware problems to abortWithError. Connection events
     * become progress codes, and every error path ends the wait in run by interrupting its thread.
     */
    public class ConfigureListener extends LeafFirmwareListener {
        private boolean disconnectExpected = false;

        public ConfigureListener(Context context, LeafService leafService, LeafRepository leafRepository, long leafId) {
            super(context, leafService, leafRepository, leafId);
        }

        /**
         * The error is reported first, then cleanup removes this listener and disconnects. The
         * interrupt then makes awaitDone in run throw InterruptedException, and the cleanup in its
         * finally block is a no-op.
         */
        private void abortWithError(String message) {
            log.error(message);
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_CONFIGURE, null);
            cleanup();
            getCallbacks().getLeafManager().disconnect();
            interruptThread();
        }

        @Override
        protected void onFirmwareUnavailable() {
            abortWithError("Firmware is not available");
        }

        @Override
        protected void onFirmwareUpdate(long requiredFwVersion) {
            abortWithError("A newer firmware version is available");
        }

        @Override
        protected void onUnsupportedFirmware(long fwVersion) {
            abortWithError("Firmware is not supported by application");
        }

        @Override
        public void onStateChanged(boolean isConnected) {
            if (isConnected) {
                log.info("Connected to leaf");
                getCallbacks().reportProgress(OtaService.ProgressCode.CONFIGURE_CONNECTED, null);
            } else {
                log.info("Disconnected");
                getCallbacks().reportProgress(OtaService.ProgressCode.CONFIGURE_DISCONNECTED, null);
                // There is no cleanup call here, so the listener stays registered until run's
                // finally block removes it after the interrupt.
                if (!isConnected && !disconnectExpected) {
                    getCallbacks().reportError(OtaService.ErrorCode.ERROR_CONFIGURE, null);
                    interruptThread();
                }
            }
        }

        @Override
        public void onFailure() {
            log.info("Failure");
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_CONFIGURE, null);
            cleanup();
            getCallbacks().getLeafManager().disconnect();
            interruptThread();
        }

        @Override
        public void onJobsDone() {
            log.info("AllJobsDone");
            getCallbacks().reportProgress(OtaService.ProgressCode.CONFIGURE_COMPLETED, null);
            // Wakes run normally; its finally block then removes the listener and disconnects.
            signalDone();
        }

    }

    public ConfigureTask(Context context, OtaCallbacks callbacks, String deviceAddress, String deviceName, LeafRepository leafRepository, LeafService leafService, long leafId) {
        super(context, callbacks);
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.leafRepository = leafRepository;
        this.leafService = leafService;
        this.leafId = leafId;
    }

    private static void logError(String msg, Throwable err) {
        Logger2.logThrowable(err, msg);
    }

    /**
     * Sync errors are only logged. They are not reported through the callbacks and do not stop the
     * task.
     */
    private void subscribeAndLogErrors(Observable<?> obs, String description) {
        obs.subscribe(EmptyAction::ignore, (e) -> logError(description, e));
    }

    @Override
    public void cleanup() {
        // The null check makes repeated calls harmless. This matters because listener callbacks
        // and run's finally block can both call this during the same run.
        if (this.listener != null) {
            LeafConnection connection = getCallbacks().getLeafManager();
            connection.removeListener(this.listener);
            // Unlike the cleanup of FwVersionCheckTask and SaveDataTask, this also ends the
            // connection, so a successful configure leaves the Leaf disconnected.
            connection.disconnect();
            this.listener = null;
        }
    }

    @Override
    public Void run() throws InterruptedException {
        this.listener = new ConfigureListener(getContext(), leafService, leafRepository, leafId);

        LeafConnection connection = getCallbacks().getLeafManager();
        LeafCommandSink sink = connection.addListener(this.listener);

        getCallbacks().reportProgress(OtaService.ProgressCode.CONFIGURE_PREPARING_COMMANDS, null);
        LeafSyncTask task = leafService.getLeafSyncTask();

        // All syncs are subscribed before connect is called, so any commands they place on the
        // sink while subscribing are queued before the link comes up.
        subscribeAndLogErrors(task.syncAlarms(leafId, sink),
                "Error while sending alarms to Leaf.");

        subscribeAndLogErrors(task.syncTimers(leafId, sink),
                "Error while sending timers to Leaf.");

        subscribeAndLogErrors(task.syncLowActivityAlert(leafId, sink),
                "Error while sending LeafUserSettings to Leaf.");

        subscribeAndLogErrors(task.syncFirmwareSettings(leafId, sink),
                "Error while sending passiveDetection to Leaf.");

        subscribeAndLogErrors(task.syncActivityPosition(leafId, sink),
                "Error while sending preWalk settings to Leaf.");

        subscribeAndLogErrors(task.syncStepGoals(leafId, sink),
                "Error while sending rest of settings to Leaf.");

        sink.enqueueBatteryCommands();

        // A false return means the attempt could not start, so the listener is removed and the
        // task aborts without waiting.
        if (!connection.connect(this.deviceAddress, this.deviceName)) {
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_CONFIGURE, null);
            cleanup();
            throw new OperationCanceledException("Failed to initiate connection to LEAF");
        } else {
            getCallbacks().reportProgress(OtaService.ProgressCode.CONFIGURE_CONNECTING, null);
        }
        try {
            // -1 waits without a time limit. The wait ends when onJobsDone signals or a
            // listener callback interrupts this thread.
            awaitDone(-1L);
        } finally {
            cleanup();
        }
        return null;
    }
}
