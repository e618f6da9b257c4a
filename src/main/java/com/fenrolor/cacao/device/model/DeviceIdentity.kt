/*
 * Identifies a device by DeviceType and objectId; PeripheralDevice extends this.
 */
package com.fenrolor.cacao.device.model

interface DeviceIdentity {
    val deviceType: DeviceType

    val objectId: String
}
