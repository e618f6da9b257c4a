package com.fenrolor.cacao.device.model

import java.io.Serializable

/**
 * Represents a device.
 */
interface PeripheralDevice : DeviceIdentity, Serializable {
    /**
     * Mac Address of this device
     */
    fun getBluetoothAddress(): String

    /**
     * Same contract as in DeviceIdentity, redeclared unchanged.
     */
    override fun getDeviceType(): DeviceType

    override fun getObjectId(): String
}
