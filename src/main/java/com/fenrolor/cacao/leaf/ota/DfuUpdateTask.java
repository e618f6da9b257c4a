/*
 * Runs one firmware update through the Nordic DFU library as an OtaTask and passes the library's
 * events on to OtaCallbacks. run registers a progress listener, asks the callbacks to connect with
 * the device address and firmware path, and then waits in awaitDone. While it waits, the listener
 * reports each DFU stage as an OtaService progress code. It calls signalDone on completion and
 * interruptThread on abort or error. The listener is unregistered when the wait ends, whether
 * awaitDone returns or throws.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuUpdateTask extends OtaTask<Void> {

    private final String deviceAddress;
    private final String firmwarePath;

    public DfuUpdateTask(Context context, OtaCallbacks callbacks, String deviceAddress, String firmwarePath) {
        super(context, callbacks);

        this.deviceAddress = deviceAddress;
        this.firmwarePath = firmwarePath;
    }

    @Override
    public Void run() throws InterruptedException {
        DfuProgressListener2 listener = new DfuProgressListener2();
        // The listener is registered before connect, so events that fire as soon as the connection
        // begins still reach it.
        DfuServiceListenerHelper.registerProgressListener(getContext(), listener);

        getCallbacks().connect(deviceAddress, firmwarePath);

        try {
            // During this wait, onDfuCompleted calls signalDone, and onDfuAborted and onError call
            // interruptThread. No other listener callback touches the wait.
            awaitDone(-1L);
        } finally {
            // This sits in finally so the listener is removed even when the wait throws
            // InterruptedException.
            DfuServiceListenerHelper.unregisterProgressListener(getContext(), listener);
        }

        return null;
    }

    public class DfuProgressListener2 extends DfuProgressListenerAdapter {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_CONNECTING, null);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_DISCONNECTING, null);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_ABORTED, null);
            interruptThread();
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_COMPLETED, null);
            signalDone();
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_PROCESS_STARTING, null);
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_STARTING_BOOTLOADER, null);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // Only the message text is passed on. The numeric error and errorType are not
            // forwarded.
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_DFU, message);
            interruptThread();
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_VALIDATING_FIRMWARE, null);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            // Only percent is reported. Speed, average speed and the part counts are dropped.
            getCallbacks().reportProgress(OtaService.ProgressCode.DFU_PROGRESS_CHANGED, percent);
        }
    }
}
