/*
 * Reads the stored samples and the serial number from a connected Spring device and returns them
 * as one pair for the sync flow.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import com.fenrolor.cacao.spring.model.SpringService
import rx.Single

class SpringDeviceImporter(private val springService: SpringService) : DeviceCommands {
    override fun verifyDevice(device: DeviceIdentity, connectedDevice: DeviceOperations): Single<Unit> {
        TODO()
    }

    override fun readRawData(device: DeviceIdentity, connectedDevice: DeviceOperations): Single<Pair<List<ByteArray>, String>> {
        // Any other DeviceOperations implementation gets an error without any call reaching the
        // device.
        if (connectedDevice !is SpringConnectedDevice) {
            return Single.error(DeviceError.UnsupportedDeviceType)
        }
        // The serial number is read before the samples, so a failed serial read means the raw data
        // is never requested; the sample collection is copied into a list.
        return connectedDevice.getSerialNumber()
            .flatMap { serialNumber ->
                connectedDevice.readRawData()
                    .map { samples ->
                        samples.toList() to serialNumber
                    }
            }
    }
}
