package com.fenrolor.cacao.device.spring

import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.spring.model.Spring
import sync.SyncProcess

/**
 * Makes the sync process of one spring, run through the shared device state machine.
 */
class SpringSyncer(
    private val rxBluetooth: BleClientManager,
    private val deviceStateMachine: DeviceStateMachine
) {
    fun create(spring: Spring): SyncProcess = SpringSyncProcess(spring, rxBluetooth, deviceStateMachine)
}
