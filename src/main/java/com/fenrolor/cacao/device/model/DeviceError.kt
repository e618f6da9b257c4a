/*
 * Errors raised by device code, as a sealed RuntimeException hierarchy, so a when over DeviceError
 * can cover every case without an else branch. Cases that carry details are data classes, and the
 * rest are singleton objects.
 */
package com.fenrolor.cacao.device.model

sealed class DeviceError : RuntimeException() {
    data class AssignFailed(val msg: String) : DeviceError()
    data class SyncFailed(val msg: String) : DeviceError()
    data class DataProcessingFailed(val msg: String) : DeviceError()

    object BluetoothAddressMismatch : DeviceError()
    object BluetoothAddressUnavailable : DeviceError()
    object BluetoothPoweredOff : DeviceError()
    object DeviceInfoUnavailable : DeviceError()
    object DateUnavailable : DeviceError()
    object EpmDataUnavailable : DeviceError()
    data class CalibrationUnavailable(val reason: CalibrationUnavailableReason) : DeviceError()

    object UnexpectedDeviceType : DeviceError()

    /**
     * Thrown by analyze in Device.kt for identities that are neither Leaf nor Spring.
     */
    object UnsupportedDeviceType : DeviceError()
    object FailedToEnterOtaMode : DeviceError()
    object InvalidFirmwareVersionAfterUpdate : DeviceError()
    object SavingRawDataFailed : DeviceError()
    object InvalidOperation : DeviceError()
    object FirmwareUpdateRequired : DeviceError()
}
