/*
 * Turns callbacks from the Nordic DFU library into values on an RxJava Observer of (device
 * address, progress) pairs. Progress and completion become onNext values, and an error ends the
 * stream with an OtaException. The other lifecycle callbacks only write a log line and emit
 * nothing.
 */
package com.fenrolor.cacao.device.ota

import com.fenrolor.cacao.device.OtaException
import logging.Logger2
import no.nordicsemi.android.dfu.DfuProgressListener
import rx.Observer

class DfuProgressForwarder(
        private val observer: Observer<Pair<String, Double>>

) : DfuProgressListener {

    override fun onDeviceConnected(deviceAddress: String) {
        Logger2.log("onDeviceConnected")
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        Logger2.log("onDeviceConnecting")
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        Logger2.log("onDeviceDisconnecting")
    }

    override fun onDeviceDisconnecting(deviceAddress: String) {
        Logger2.log("onDeviceDisconnecting")
    }

    override fun onDfuAborted(deviceAddress: String) {
        Logger2.log("onDfuAborted")
    }

    override fun onDfuCompleted(deviceAddress: String) {
        // Completion emits 100.0 for the address but does not call onCompleted, so the stream
        // stays open after the update.
        observer.onNext(deviceAddress to 100.0)
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        Logger2.log("onDfuProcessStarted")
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        Logger2.log("onDfuProcessStarting")
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        Logger2.log("onEnablingDfuMode")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        // onError ends the observer, so no later progress reaches subscribers; a null message is
        // printed as "null" by the string template.
        observer.onError(OtaException("$deviceAddress errorCode: $error errorType: $errorType message: $message"))
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        Logger2.log("onFirmwareValidating")
    }

    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        // The integer percent is divided by 101.0, so 50 becomes about 0.495 and 100 becomes about
        // 0.990.
        observer.onNext(deviceAddress to percent / 101.0)
    }
}
