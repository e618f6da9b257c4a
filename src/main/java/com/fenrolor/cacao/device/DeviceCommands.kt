/*
 * Per-device operations that run over an already open connection, each returning a Single that
 * callers chain into their flows.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import rx.Single

interface DeviceCommands {
    /**
     * Success carries no value; the Single completing is the signal.
     */
    fun verifyDevice(
        device: DeviceIdentity,
        connectedDevice: DeviceOperations
    ): Single<Unit>

    /**
     * Succeeds with a list of raw byte chunks paired with a String.
     */
    fun readRawData(
        device: DeviceIdentity,
        connectedDevice: DeviceOperations
    ): Single<Pair<List<ByteArray>, String>>
}
