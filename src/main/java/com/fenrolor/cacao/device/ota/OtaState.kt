/*
 * Models the states of an over-the-air update: a progress value, idle, and three error kinds
 * grouped under ErrorState.
 */
package com.fenrolor.cacao.device.ota

sealed class OtaState {
    class Progress(val progress: Double) : OtaState()
    class Idle : OtaState()

    sealed class ErrorState : OtaState() {
        class ConnectionError : ErrorState()
        class BluetoothOffError : ErrorState()
        class UpdateError : ErrorState()
    }
}
