package com.fenrolor.cacao.device.model

import java.io.Serializable

/**
 * Represents a device.
 */
interface PeripheralDevice : DeviceIdentity, Serializable {
    /**
     * Mac Address of this device
     */
    val bluetoothAddress: String

    /**
     * Same contract as in DeviceIdentity, redeclared unchanged.
     */
    override val deviceType: DeviceType

    override val objectId: String
}
