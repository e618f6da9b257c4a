/*
 * Finds and connects to one peripheral over BLE. scanForDevice scans for the stored address and
 * for the address one higher, and takes the first hit within 20 seconds. It then opens a
 * connection, discovers GATT services, and wraps the command queue in ConnectionState.Connected,
 * whose inOtaMode flag says whether the firmware-update service is present. shouldRetry
 * resubscribes the whole chain, scan included, only for a BleGattException with status 133 while
 * the retry count is below 3. Timeouts and any other error end the chain.
 */
package com.fenrolor.cacao.device

import bluetooth.BleUuids
import bluetooth.connection.BleClientManager
import bluetooth.connection.BleCommandQueue
import app.util.BinaryUtils
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import com.polidea.rxandroidble.exceptions.BleGattException
import com.polidea.rxandroidble.RxBleDeviceServices
import com.polidea.rxandroidble.scan.ScanFilter
import com.polidea.rxandroidble.scan.ScanResult
import rx.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

fun BleClientManager.scanForDevice(device: PeripheralDevice) =
    scan(
        ScanFilter.Builder().setDeviceAddress(BinaryUtils.insertColons(device.bluetoothAddress))
            .build(),
        ScanFilter.Builder().setDeviceAddress(incrementMacAddress(device.bluetoothAddress))
            .build()
    )
        .timeout(20, TimeUnit.SECONDS) // 20 seconds timeout in case nothing is found
        .first()
        .flatMap { connectDevice(it) }
        .flatMap(::discoverServices)
        .map { toConnectedDevice(device, it) }
        .retry(::shouldRetry)

/**
 * Connects by the MAC address reported in the scan result, which may be either of the two filtered
 * addresses.
 */
private fun BleClientManager.connectDevice(scanResult: ScanResult) =
    getConnection(scanResult.bleDevice.macAddress)

private fun discoverServices(
    it: BleCommandQueue
): Observable<Pair<BleCommandQueue, Boolean>> {
    // Pairs the same queue with the OTA flag so that toConnectedDevice receives both.
    return it.discoverServices().map { services -> pairConnection(it, services) }
}

private fun pairConnection(
    it: BleCommandQueue,
    services: RxBleDeviceServices
) = Pair(it, hasOtaService(services))

/**
 * Throwing here, inside map, becomes onError. These DeviceErrors are not BleGattExceptions, so
 * shouldRetry lets them through without a retry.
 */
private fun toConnectedDevice(
    device: PeripheralDevice,
    pair: Pair<BleCommandQueue, Boolean>
): ConnectionState = when (device.deviceType) {
    DeviceType.LEAF -> throw DeviceError.UnsupportedDeviceType
    DeviceType.SPRING -> ConnectionState.Connected(
        SpringConnectedDevice(
            pair.first
        ), pair.second
    )
    DeviceType.TIME -> throw DeviceError.UnsupportedDeviceType
    DeviceType.IVY -> throw DeviceError.UnsupportedDeviceType
    DeviceType.UNKNOWN -> throw DeviceError.UnexpectedDeviceType
}

/**
 * Treats the address as one hex number and adds one. For example, 00:11:22:33:44:0F becomes
 * 00112233440F, then 001122334410, which padStart keeps at 12 digits before
 * BinaryUtils.insertColons runs. An all-F address gains a thirteenth digit, because padStart never
 * truncates. Non-hex input makes toLong throw NumberFormatException.
 */
fun incrementMacAddress(inputAddr: String): String {

    val hexAddr = inputAddr.replace(":", "")
    val addr = hexAddr.toLong(16)
    // keep leading zeros so the address keeps its length
    val altAddr = (addr + 1).toString(16).padStart(hexAddr.length, '0').toUpperCase(Locale.getDefault())

    return BinaryUtils.insertColons(altAddr)
}

/**
 * Any service whose UUID equals the DFU service UUID sets the flag; an empty service list gives
 * false.
 */
private fun hasOtaService(services: RxBleDeviceServices): Boolean =
    services.bluetoothGattServices.any { it.uuid == BleUuids.DFU_SERVICE_UUID }

// 133 is the generic GATT error status
fun shouldRetry(count: Int, error: Throwable): Boolean =
    count < 3 && error is BleGattException && error.status == 133
