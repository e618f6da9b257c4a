package com.fenrolor.cacao.onboarding

/**
 * Errors of the device assign flow itself (as DeviceError is for the device): a command that
 * arrived in a state unable to take it, a device flow state the assign screen does not expect, or
 * a vibrate report from another device than the one being connected.
 */
sealed class DeviceAssignScreenError : RuntimeException() {
    object UnexpectedStateChange : DeviceAssignScreenError()
    object UnexpectedDeviceOperation : DeviceAssignScreenError()
    object ConnectedToWrongDevice : DeviceAssignScreenError()
}
