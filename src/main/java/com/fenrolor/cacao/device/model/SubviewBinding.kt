package com.fenrolor.cacao.device.model

/**
 * Names of the device types as they appear in database paths.
 */
object SubviewBinding {
    fun leaf() = "leaf"
    fun spring() = "spring"
    fun time() = "time"
    fun ivy() = "ivy"
    fun unknown() = "unknown"
}
