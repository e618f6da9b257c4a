/*
 * Scans for Bluetooth LE advertisements until a device with the given address is seen, or in
 * alternative mode the address one higher. run picks its progress and error codes by mode, starts
 * the scan with a ScanCallback and waits up to 15 seconds for the callback to call signalDone. The
 * scan is stopped on every path that started it. The found address is returned; otherwise an error
 * is reported and OperationCanceledException is thrown.
 */
package com.fenrolor.cacao.leaf.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.OperationCanceledException;

import app.ble.codec.BleBytes;

import java.util.Locale;

public class AddressScanTask extends OtaTask<String> {
    private final String deviceAddress;
    private final boolean alternative;

    /**
     * Holds the target address and its successor. nextAddress is computed even when alternative is
     * false, but it is only compared in alternative mode.
     */
    class ScanCallback implements BluetoothAdapter.LeScanCallback {
        private String nextAddress = null;
        private String foundAddress = null;
        private final String deviceAddress;
        private final boolean alternative;

        public ScanCallback(String deviceAddress, boolean alternative) {
            this.deviceAddress = deviceAddress;
            this.alternative = alternative;
            this.nextAddress = incrementAddress(deviceAddress);
        }

        // The alternative address is the device address plus one.
        private String incrementAddress(String address) {
            String addressWithoutColons = address.replace(":", "");
            // The hex digits are parsed as one long, incremented, and formatted back with zero
            // padding to the original digit count. For example 00:11:22:33:44:5F gives
            // 00112233445F, then 001122334460, before BleBytes adds the separators. An all-F
            // address gives one digit more than the input, and a non-hex address throws
            // NumberFormatException from the constructor.
            return BleBytes.addColonSeparators(String.format(Locale.ROOT, "%0" + addressWithoutColons.length() + "X", 1 + Long.parseLong(addressWithoutColons, 16)));
        }

        public String getFoundAddress() {
            return this.foundAddress;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String lastScannedAddress = device.getAddress();
            // The comparison ignores case, so foundAddress keeps the scanner's letter case, not
            // the caller's.
            boolean matches = lastScannedAddress.equalsIgnoreCase(this.deviceAddress);
            if (this.alternative) {
                matches = matches || lastScannedAddress.equalsIgnoreCase(this.nextAddress);
            }
            if (matches) {
                // This runs on the adapter's callback thread, and a later match before stopLeScan
                // replaces foundAddress.
                this.foundAddress = lastScannedAddress;
                AddressScanTask.this.signalDone();
            }
        }
    }

    public AddressScanTask(Context context, OtaCallbacks callbacks, String deviceAddress, boolean alternative) {
        super(context, callbacks);
        this.deviceAddress = deviceAddress;
        this.alternative = alternative;
    }

    @Override
    public String run() throws InterruptedException {
        OtaService.ErrorCode errorCode;
        OtaService.ProgressCode initiatedCode;
        OtaService.ProgressCode foundCode;
        boolean isAlternative = this.alternative;
        if (isAlternative) {
            errorCode = OtaService.ErrorCode.ERROR_ALTERNATIVE_ADDR_SCAN;
            initiatedCode = OtaService.ProgressCode.ALTERNATIVE_ADDR_SCAN_INITIATED;
            foundCode = OtaService.ProgressCode.ALTERNATIVE_ADDR_SCAN_LEAF_FOUND;
        } else {
            errorCode = OtaService.ErrorCode.ERROR_ADDR_SCAN;
            initiatedCode = OtaService.ProgressCode.ADDR_SCAN_INITIATED;
            foundCode = OtaService.ProgressCode.ADDR_SCAN_LEAF_FOUND;
        }
        ScanCallback callback = new ScanCallback(this.deviceAddress, isAlternative);
        BluetoothAdapter adapter = ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter.startLeScan(callback)) {
            getCallbacks().reportProgress(initiatedCode, null);
            try {
                // Returns on a match or after 15000 ms. A timeout leaves foundAddress null and
                // falls through to the error below.
                awaitDone(15000L);
            } finally {
                adapter.stopLeScan(callback);
            }
            String foundAddress = callback.getFoundAddress();
            if (foundAddress != null) {
                getCallbacks().reportProgress(foundCode, null);
                return foundAddress;
            }
            getCallbacks().reportError(errorCode, null);
            throw new OperationCanceledException("Scan didn't find leaf normal nor alternative address.");
        }
        getCallbacks().reportError(errorCode, null);
        throw new OperationCanceledException("Can't start scan.");
    }

}
