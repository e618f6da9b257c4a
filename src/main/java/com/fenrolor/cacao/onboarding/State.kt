/*
 * A serializable sealed set of states for the device onboarding flow. Each state carries only the
 * data it needs: some have none, some hold a device, and some also hold the list of available
 * devices.
 */
package com.fenrolor.cacao.onboarding

import com.fenrolor.cacao.device.model.PeripheralDevice
import java.io.Serializable

sealed class State: Serializable {

    object Scanning : State()
    /**
     * Connecting, Vibrating and Canceling keep both the chosen device and the full list of
     * available devices.
     */
    data class Connecting(val peripheralDevice: PeripheralDevice, val availableDevices: List<PeripheralDevice>): State()
    data class Vibrating(val peripheralDevice: PeripheralDevice, val availableDevices: List<PeripheralDevice>): State()
    data class Assigning(val peripheralDevice: PeripheralDevice): State()
    data class Canceling(val peripheralDevice: PeripheralDevice, val availableDevices: List<PeripheralDevice>): State()
    object NoDevices : State()
    object Locked : State()
    data class Success(val peripheralDevice: PeripheralDevice): State()
    object BluetoothPoweredOff : State()
    object NetworkPoweredOff : State()
    /**
     * The Throwable is stored inside a serializable state.
     */
    data class Error(val error: Throwable): State()
}
