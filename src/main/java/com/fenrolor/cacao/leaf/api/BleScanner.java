package com.fenrolor.cacao.leaf.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import bf.g_2;
import bf.j_2;
import bf.k_2;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;

import java.util.List;

import java8.util.stream.StreamSupport;

import rx.Emitter;
import rx.Observable;

/**
 * Exposes BLE scan results as an Observable. BLE support and the adapter state are checked on each
 * subscription before scanning starts.
 */
public class BleScanner {

    private final Context context;

    private final bf.a_2 scanner;
    private final BluetoothAdapter bluetoothAdapter;

    public BleScanner(Context context) {
        this.context = context;
        // The adapter is looked up once here. Later changes to the Bluetooth state are read from
        // it through isEnabled.
        this.bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.scanner = bf.a_2.c();
    }

    private g_2 createScanCallback(Emitter<j_2> emitter) {
        return new g_2() {
            @Override
            public void c(int callbackType, j_2 result) {
                emitter.onNext(result);
            }

            @Override
            public void a(List<j_2> results) {
                // Batched results are emitted one by one, in list order, through the same emitter
                // as single results.
                StreamSupport.d(results).a(emitter::onNext);
            }

            @Override
            public void b(int errorCode) {
                // On failure the callback unregisters itself before signalling, so no further
                // results are emitted.
                scanner.g(this);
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

    public Observable<j_2> scan() {
        // BUFFER keeps every result when downstream is slow, so memory grows with the unconsumed
        // results.
        return Observable.<j_2>z(emitter -> {
            startScan(emitter);
        }, Emitter.BackpressureMode.BUFFER)
                .O(throwable -> logError(throwable));
    }

    private void startScan(Emitter emitter) {
        // Support is checked before the enabled state. Either failure ends the stream with its own
        // message and starts no scan.
        if (!hasBleSupport()) {
            emitter.onError(new IllegalStateException("Device has no BLE Support!"));
            return;
        }

        if (!isBluetoothEnabled()) {
            emitter.onError(new IllegalStateException("Bluetooth not enabled!"));
            return;
        }

        k_2 settings = new k_2.b_2()
                .b(2)
                .a();
        g_2 callback = createScanCallback(emitter);

        scanner.e(null, settings, callback);

        // Disposing the subscription stops this scan's callback.
        emitter.setCancellation(() -> stopScan(callback));
    }

    private void stopScan(g_2 callback) throws Exception {
        scanner.g(callback);
    }

    /**
     * Strips colons, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Case is kept.
     */
    public static String getDeviceAddress(j_2 result) {
        return result.a().getAddress().replaceAll(":", "");
    }

    /**
     * Exact, case-sensitive comparison. The address must already be in colon-free form.
     */
    public static boolean matchesAddress(j_2 scanResult, String address) {
        return address.equals(getDeviceAddress(scanResult));
    }

    /**
     * The Leaf's stored address must be colon-free and in the same case for a match.
     */
    public static boolean matchesLeaf(j_2 scanResult, Leaf leaf) {
        return leaf.getBtDeviceAddress().equals(getDeviceAddress(scanResult));
    }
}
