/*
 * These are the commands that reduce turns into the next onboarding state: scanning, connecting,
 * vibrating, assigning and canceling steps, plus outcome events for success, errors and Bluetooth
 * or network loss.
 */
package com.fenrolor.cacao.onboarding

import com.fenrolor.cacao.device.DeviceScanResult
import com.fenrolor.cacao.device.model.PeripheralDevice

/*
* Commands
*/
internal sealed class DeviceAssignCommand {
    object StartScanning : DeviceAssignCommand()
    data class FinishScanning(val deviceScanResult: DeviceScanResult) : DeviceAssignCommand()
    object AssignDevice : DeviceAssignCommand()
    object CancelVibrating : DeviceAssignCommand()
    object ResumeDeviceList : DeviceAssignCommand()

    /**
     * The vibrate, success and error commands carry their device or throwable, so reduce can check
     * or store it.
     */
    data class DisplayVibrating(val device: PeripheralDevice) : DeviceAssignCommand()
    data class DisplaySuccess(val device: PeripheralDevice) : DeviceAssignCommand()
    object BluetoothTurnedOff : DeviceAssignCommand()
    object NetworkTurnedOff : DeviceAssignCommand()
    data class DisplayError(val error: Throwable) : DeviceAssignCommand()
}
