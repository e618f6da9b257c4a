/*
 * Holds a spring's object id, device type and Bluetooth address as a PeripheralDevice built from
 * availability responses.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice

data class SpringDevice(
    override val objectId: String,
    override val deviceType: DeviceType,
    override val bluetoothAddress: String,
) : PeripheralDevice
