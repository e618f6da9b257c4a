/*
 * Result of a successful connection: the device's operations handle and whether it exposes the
 * firmware-update service.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceOperations

sealed class ConnectionState {
    data class Connected(
        val connectedDevice: DeviceOperations,
        val inOtaMode: Boolean
    ) : ConnectionState()
}
