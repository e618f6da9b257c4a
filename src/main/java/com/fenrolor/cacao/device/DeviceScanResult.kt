/*
 * Outcome of a scan: a count of discovered devices and the list of available ones.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.PeripheralDevice

data class DeviceScanResult(val discoveredDeviceCount: Int, val availableDevices: List<PeripheralDevice>)
