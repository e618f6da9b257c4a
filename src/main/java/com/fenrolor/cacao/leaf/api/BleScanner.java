/*
 * Wraps Bluetooth LE scanning as an RxJava Observable of scan results. scan() does no work until
 * subscription. startScan then checks BLE support and whether the adapter is enabled, and starts a
 * scan whose callback forwards single and batched results to the emitter. Stopping the scan is
 * tied to unsubscription. Every error on the stream, including the two precondition failures, is
 * passed to DiagnosticsReporter. The static helpers compare a result's colon-free device address
 * with a given address or with a Leaf's stored address.
 */
package com.fenrolor.cacao.leaf.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;

import java.util.List;

import java8.util.stream.StreamSupport;

import rx.Emitter;
import rx.Observable;

public class BleScanner {

    private final Context context;

    private final BluetoothLeScannerCompat scanner;
    private final BluetoothAdapter bluetoothAdapter;

    public BleScanner(Context context) {
        this.context = context;
        // The adapter is fetched once here and reused by isBluetoothEnabled on every scan.
        this.bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.scanner = BluetoothLeScannerCompat.getScanner();
    }

    private ScanCallback createScanCallback(Emitter<ScanResult> emitter) {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                emitter.onNext(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // Batched results are emitted one at a time in list order, so subscribers see the
                // same item stream in either delivery mode.
                StreamSupport.stream(results).forEach(emitter::onNext);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Stops the scan with this same callback before failing the stream; the error
                // message carries the raw error code.
                scanner.stopScan(this);
                emitter.onError(new IllegalStateException("BLE scan failed with code: " + errorCode));
            }
        };
    }

    private void logError(Throwable throwable) {
        DiagnosticsReporter.logScanStartFailure(context, throwable);
    }

    public boolean hasBleSupport() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public Observable<ScanResult> scan() {
        // With BUFFER, results that arrive faster than the subscriber requests them are queued
        // rather than dropped.
        return Observable.<ScanResult>create(emitter -> {
            startScan(emitter);
        }, Emitter.BackpressureMode.BUFFER)
                .doOnError(throwable -> logError(throwable));
    }

    private void startScan(Emitter emitter) {
        if (!hasBleSupport()) {
            emitter.onError(new IllegalStateException("Device has no BLE Support!"));
            return;
        }

        if (!isBluetoothEnabled()) {
            emitter.onError(new IllegalStateException("Bluetooth not enabled!"));
            return;
        }

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(2)
                .build();
        ScanCallback callback = createScanCallback(emitter);

        // No filter list is passed here; results can be narrowed to one device afterwards with
        // matchesAddress or matchesLeaf.
        scanner.startScan(null, settings, callback);

        // This is registered only after the scan has started; the early-return error paths never
        // started a scan, so they have nothing to stop.
        emitter.setCancellation(() -> stopScan(callback));
    }

    private void stopScan(ScanCallback callback) throws Exception {
        scanner.stopScan(callback);
    }

    public static String getDeviceAddress(ScanResult result) {
        // Removes every colon, so an address AB:CD becomes ABCD. Addresses compared against it
        // must use the same colon-free form.
        return result.getDevice().getAddress().replaceAll(":", "");
    }

    public static boolean matchesAddress(ScanResult scanResult, String address) {
        return address.equals(getDeviceAddress(scanResult));
    }

    public static boolean matchesLeaf(ScanResult scanResult, Leaf leaf) {
        return leaf.getBtDeviceAddress().equals(getDeviceAddress(scanResult));
    }
}
