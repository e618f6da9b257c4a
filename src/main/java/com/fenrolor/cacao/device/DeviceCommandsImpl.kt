/*
 * Dispatches DeviceCommands on the identity's deviceType. Only the SPRING branches do work, and
 * raw reads are delegated to the injected SpringDeviceImporter.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.DeviceType
import rx.Single

class DeviceCommandsImpl(private val springConnectedDeviceService: SpringDeviceImporter) :
    DeviceCommands {

    override fun verifyDevice(
        device: DeviceIdentity,
        connectedDevice: DeviceOperations
    ): Single<Unit> = when (device.deviceType) {
        DeviceType.LEAF -> TODO()
        // For SPRING, verification succeeds at once with Unit and does no device I/O.
        DeviceType.SPRING -> Single.just(Unit)
        DeviceType.TIME -> TODO()
        DeviceType.IVY -> TODO()
        DeviceType.UNKNOWN -> TODO()
    }

    override fun readRawData(
        device: DeviceIdentity,
        connectedDevice: DeviceOperations
    ): Single<Pair<List<ByteArray>, String>> = when (device.deviceType) {
        DeviceType.LEAF -> TODO()
        // Returns the importer's Single unchanged, so its errors and its list and String pair
        // reach the caller as they are.
        DeviceType.SPRING -> springConnectedDeviceService.readRawData(
            device,
            connectedDevice
        )
        DeviceType.TIME -> TODO()
        DeviceType.IVY -> TODO()
        DeviceType.UNKNOWN -> TODO()
    }
}
