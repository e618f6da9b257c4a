package com.fenrolor.cacao.device.model

/**
 * Dispatch in analyze depends on the implementing class, not on getDeviceType.
 */
interface DeviceIdentity {
    fun getDeviceType(): DeviceType

    fun getObjectId(): String
}
