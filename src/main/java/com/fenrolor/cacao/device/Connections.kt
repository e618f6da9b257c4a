/*
 * Finds a peripheral by scanning for its Bluetooth address or that address plus one, connects to
 * the first match, discovers its services and wraps the connection by device type. Only SPRING
 * devices produce a Connected result, which also reports whether the Cacao service is present.
 * Other types end the chain with a DeviceError. A failure anywhere in the chain resubscribes from
 * the scan when retryStrategy allows it.
 */
package com.fenrolor.cacao.device

import com.fenrolor.bluetooth.BleClient
import com.fenrolor.bluetooth.gatt.GattUuids
import com.fenrolor.bluetooth.util.BleUtils
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import com.polidea.rxandroidble.RxBleDeviceServices
import com.polidea.rxandroidble.exceptions.BleGattException
import com.polidea.rxandroidble.scan.ScanFilter
import rx.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Connects to the device and discovers services.
 */
fun BleClient.connect(
        device: PeripheralDevice
): Observable<ConnectionResult> {

    val normalFilter = ScanFilter.Builder()
            .setDeviceAddress(BleUtils.transformToAddressWithColon(device.bluetoothAddress))
            .build()
    // A match on either filter is accepted.
    val alternativeFilter = ScanFilter.Builder()
            .setDeviceAddress(incrementAddress(device.bluetoothAddress))
            .build()

    // first() takes whichever matching result arrives first. If nothing matches within 20 seconds,
    // timeout emits an error.
    return scanBleDevices(normalFilter, alternativeFilter)
            .timeout(20, TimeUnit.SECONDS)
            .first()
            .flatMap { scanResult -> connect(scanResult.bleDevice.macAddress) }
            .flatMap { deviceController ->
                deviceController.discoverServices()
                        .map { deviceController to hasCacaoService(it) }
            }
            .map<ConnectionResult> { (connectedDevice, hasCacaoService) ->
                when (device.deviceType) {
                    // A throw inside map becomes an error emission, and retryStrategy rejects it
                    // because it is not a BleGattException.
                    DeviceType.LEAF -> throw DeviceError.UnsupportedDeviceType
                    DeviceType.SPRING -> ConnectionResult.Connected(SpringConnectedDevice(connectedDevice), hasCacaoService)
                    DeviceType.TIME -> throw DeviceError.UnsupportedDeviceType
                    DeviceType.UNKNOWN -> throw DeviceError.UnexpectedDeviceType
                }
            }
            .retry(::retryStrategy)
}

// True if the discovered services include the Cacao GATT service.
private fun hasCacaoService(services: RxBleDeviceServices): Boolean {
    return services.bluetoothGattServices.find { it.uuid == GattUuids.CACAO_SERVICE } != null
}

private const val MAX_RETRY_COUNT = 3

/**
 * Only a GATT failure with status 133 is retried, and only while the count is below
 * MAX_RETRY_COUNT. Every other error ends the chain.
 */
fun retryStrategy(retryCount: Int, error: Throwable): Boolean {
    return retryCount < MAX_RETRY_COUNT && error is BleGattException && error.status == 133
}

// Adds one to the hexadecimal value of the address and formats it back with colons.
fun incrementAddress(inputAddr: String): String {
    // Colons are stripped first, so either address form works. For example, 00:11:22:33:44:5F
    // becomes 0x00112233445F, plus one gives 1122334460, and padding makes it 001122334460.
    // padStart never truncates, so FFFFFFFFFFFF yields 13 digits.
    val altAddr = (inputAddr.replace(":", "").toLong(16) + 1).toString(16).padStart(12, '0').toUpperCase(Locale.getDefault())
    return BleUtils.transformToAddressWithColon(altAddr)
}
