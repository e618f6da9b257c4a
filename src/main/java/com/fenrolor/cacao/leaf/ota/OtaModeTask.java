package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.OperationCanceledException;

import connection.LeafConnection;
import device.LeafConnectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queues the command that puts the Leaf into OTA mode and connects if needed. It then waits for
 * onCommandCompleted (the write of otA0 acknowledged, then the disconnect into OTA mode).
 */
public class OtaModeTask extends OtaTask<Void> {
    private static final Logger log = LoggerFactory.getLogger(OtaModeTask.class);

    LeafConnectionListener otaCallback = new LeafConnectionListener() {
        private volatile boolean initiated = false;

        @Override
        public void onStateChanged(boolean isConnected) {
            if (isConnected) {
                log.info("Connected to leaf.");
                // Each new connection starts unconfirmed until onCommandWritten (the otA0 write acknowledged).
                this.initiated = false;
                getCallbacks().reportProgress(OtaService.ProgressCode.OTA_MODE_CONNECTED, null);
            } else {
                log.info("Disconnected");
                getCallbacks().reportProgress(OtaService.ProgressCode.OTA_MODE_DISCONNECTED, null);
                // A disconnect after onCommandWritten is not reported as an error; a disconnect
                // before it reports ERROR_OTA_MODE.
                if (!this.initiated) {
                    getCallbacks().reportError(OtaService.ErrorCode.ERROR_OTA_MODE, "Leaf disconnected before ota was activated");
                }
            }
        }

        @Override
        public void onFailure() {
            log.info("Failure");
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_OTA_MODE, null);
            cleanup();
            getCallbacks().getLeafManager().disconnect();
            interruptThread();
        }

        @Override
        public void onCommandCompleted() {
            log.info("OTA mode activated");
            getCallbacks().reportProgress(OtaService.ProgressCode.OTA_MODE_ACTIVATED, null);
            signalDone();
        }

        @Override
        public void onCommandWritten() {
            log.info("OTA mode initiated");
            this.initiated = true;
            getCallbacks().reportProgress(OtaService.ProgressCode.OTA_MODE_INITIATED, null);
        }
    };
    private final String deviceAddress;
    private final String deviceName;

    public OtaModeTask(Context context, OtaCallbacks callbacks, String deviceAddress, String deviceName) {
        super(context, callbacks);
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
    }

    @Override
    public void cleanup() {
        // cleanup nulls otaCallback, so one task instance can run only once.
        if (this.otaCallback != null) {
            getCallbacks().getLeafManager().removeListener(this.otaCallback);
            this.otaCallback = null;
        }
    }

    @Override
    public Void run() throws InterruptedException {
        LeafConnection connection = getCallbacks().getLeafManager();
        // The OTA-mode command (otA0) is queued on the returned sink before connecting, as ConfigureTask does
        // with its settings.
        connection.addListener(this.otaCallback).enqueueWeakSignalError();
        if (!connection.isConnected()) {
            if (!connection.connect(this.deviceAddress, this.deviceName)) {
                getCallbacks().reportError(OtaService.ErrorCode.ERROR_OTA_MODE, null);
                cleanup();
                throw new OperationCanceledException("Failed to initiate connection to LEAF");
            }
            log.debug("Successfully initiated connection.");
        }
        try {
            awaitDone(-1);
        } finally {
            cleanup();
        }
        return null;
    }

}
