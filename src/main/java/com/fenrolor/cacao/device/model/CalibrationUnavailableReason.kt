/*
 * Lists the reasons calibration may be unavailable, carried by DeviceError.CalibrationUnavailable.
 */
package com.fenrolor.cacao.device.model

enum class CalibrationUnavailableReason {
    ORIENTATION,
    TIMEOUT,
    UNKNOWN
}
