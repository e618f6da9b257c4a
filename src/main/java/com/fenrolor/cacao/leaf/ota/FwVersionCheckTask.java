/*
 * Makes sure the Leaf is connected with TX notifications on, then reads its firmware version from
 * the connection. It reports whether the app's content provider has a leaf_fw_settings row with
 * that version name. run registers a FwVersionListener, connects if needed, and waits until
 * onNotificationsEnabled signals or a disconnect or failure interrupts the thread. cleanup only
 * removes the listener, so the connection stays open afterwards.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.OperationCanceledException;

import com.fenrolor.cacao.datasync.provider.CacaoContract;

import connection.LeafConnection;
import device.LeafConnectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;

public class FwVersionCheckTask extends OtaTask<Boolean> {
    private static final Logger log = LoggerFactory.getLogger(FwVersionCheckTask.class);
    private FwVersionListener listener;
    private final String deviceAddress;
    private final String deviceName;

    class FwVersionListener extends LeafConnectionListener {

        @Override
        public void onNotificationsEnabled(String ver) {
            getCallbacks().reportProgress(OtaService.ProgressCode.FW_VERSION_CHECK_READY, null);
            signalDone();
        }

        @Override
        public void onStateChanged(boolean isConnected) {
            if (isConnected) {
                log.info("Connected to leaf");
                getCallbacks().reportProgress(OtaService.ProgressCode.FW_VERSION_CHECK_CONNECTED, null);
            } else {
                log.info("Disconnected");
                // Any disconnect while this listener is registered is an error. cleanup
                // unregisters the listener first, so the cleanup in run's finally block is then a
                // no-op.
                getCallbacks().reportError(OtaService.ErrorCode.ERROR_FW_VERSION_CHECK, null);
                cleanup();
                interruptThread();
            }
        }

        @Override
        public void onFailure() {
            log.info("Failure");
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_FW_VERSION_CHECK, null);
            cleanup();
            getCallbacks().getLeafManager().disconnect();
            interruptThread();
        }

    }

    public FwVersionCheckTask(Context context, OtaCallbacks callbacks, String deviceAddress, String deviceName) {
        super(context, callbacks);
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
    }

    @Override
    public void cleanup() {
        if (this.listener != null) {
            getCallbacks().getLeafManager().removeListener(this.listener);
            this.listener = null;
        }
    }

    @Override
    public Boolean run() throws InterruptedException {
        boolean result = false;
        getCallbacks().reportProgress(OtaService.ProgressCode.FW_VERSION_CHECK_STARTED, null);
        LeafConnection connection = getCallbacks().getLeafManager();
        this.listener = new FwVersionListener();
        connection.addListener(this.listener);
        if (!connection.isConnected()) {
            // A failed connect attempt removes the listener directly and throws, so no wait
            // happens.
            if (!connection.connect(this.deviceAddress, this.deviceName)) {
                getCallbacks().reportError(OtaService.ErrorCode.ERROR_FW_VERSION_CHECK, null);
                connection.removeListener(this.listener);
                throw new OperationCanceledException("Failed to initiate connection to LEAF");
            }
            getCallbacks().reportProgress(OtaService.ProgressCode.FW_VERSION_CHECK_CONNECTING, null);
        }
        try {
            // If the link is already up with TX notifications enabled, the ready state is already
            // reached and the wait is skipped.
            if (!connection.isConnected() || !connection.isTxNotificationEnabled()) {
                awaitDone(-1);
            }
        } finally {
            cleanup();
        }
        String leafFwVersionName = connection.getFirmwareVersion();
        String appVersionName = "3.3";
        Uri uri = CacaoContract.AppClientVersionTable.CONTENT_URI.buildUpon().appendPath("leaf_fw_settings").build();
        Cursor cursor = new QueryBuilder()
                .columns("_id", "fw_version_name")
                .where(Condition.equal("fw_version_name", leafFwVersionName))
                .query(getContext().getContentResolver(), uri);
        // A null cursor or no matching row gives false; one or more rows gives true.
        if (cursor != null && cursor.getCount() != 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        // appVersionName is used only in this log line.
        log.info(String.format("App %s compatible with firmware %s: %s", appVersionName, leafFwVersionName, Boolean.valueOf(result)));
        getCallbacks().reportProgress(OtaService.ProgressCode.FW_VERSION_CHECK_FINISHED, null);
        return Boolean.valueOf(result);
    }

}
