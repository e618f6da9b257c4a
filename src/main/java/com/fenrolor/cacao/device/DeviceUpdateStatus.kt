/*
 * Two-state flag for a device's update activity, held as singleton objects.
 */
package com.fenrolor.cacao.device

sealed class DeviceUpdateStatus {
    object Idle : DeviceUpdateStatus()
    object Busy : DeviceUpdateStatus()
}
