/*
 * Starts a Nordic DFU firmware update for one BLE device and returns its progress as an Observable
 * of doubles. start first scans for the address and gives up after 20 seconds without a result.
 * After the first match it subscribes to the shared progress stream, keeps only that address's
 * values, and hands startDfu to runOnSubscribe. The progress stream uses one DfuProgressForwarder
 * for all subscribers and buffers values when they arrive faster than they are consumed.
 */
package com.fenrolor.cacao.device.ota

import android.content.Context
import android.net.Uri
import fenrolor.rxjava_traits.traits.runOnSubscribe
import com.polidea.rxandroidble.scan.ScanFilter
import bluetooth.connection.BleClientManager
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import rx.Emitter
import rx.Observable
import java.net.URI
import java.util.concurrent.TimeUnit

class DfuWrapper(
        private val context: Context,
        private val rxBluetooth: BleClientManager
) {

    // Shared stream of (device address, progress) pairs reported by the DFU service
    private val progress: Observable<Pair<String, Double>> = Observable.create<Pair<String, Double>>(
            { emitter ->
                val listener = DfuProgressForwarder(emitter)
                // The listener is registered with the application context given to the
                // constructor, and the same context is used to remove it.
                DfuServiceListenerHelper.registerProgressListener(context, listener)
                // Cancellation runs when share() loses its last subscriber, so the listener is
                // never left registered after every start stream has ended.
                emitter.setCancellation { DfuServiceListenerHelper.unregisterProgressListener(context, listener) }
            }, Emitter.BackpressureMode.BUFFER
        ).share()

    fun start(deviceAddress: String, localUri: URI): Observable<Double> {
        val scanRequest = ScanFilter.Builder()
                .setDeviceAddress(deviceAddress)
                .build()

        // first() errors if the scan completes with no result, and timeout errors after 20 seconds
        // of silence; either way no update is started.
        return rxBluetooth.scan(scanRequest)
                .timeout(20, TimeUnit.SECONDS)
                .first()
                .flatMap {
                    // The filter matters because the shared stream carries events for every device
                    // address reported by the DFU service.
                    progress
                        .filter { it.first == deviceAddress }
                        .map { it.second }
                        .runOnSubscribe { startDfu(deviceAddress, localUri) }
                }
    }

    private fun startDfu(deviceAddress: String, localUri: URI) {

        // The device address is also used as the device name. The URI goes from java.net.URI to
        // android.net.Uri by its string form. Packet receipt notifications are requested every 10
        // packets.
        DfuServiceInitiator(deviceAddress)
            .setDeviceName(deviceAddress)
            .setZip(Uri.parse(localUri.toString()))
            .setKeepBond(true)
            .setDisableNotification(true)
            .setPacketsReceiptNotificationsEnabled(true)
            .setPacketsReceiptNotificationsValue(10)
            .start(context, DfuService::class.java)
    }
}
