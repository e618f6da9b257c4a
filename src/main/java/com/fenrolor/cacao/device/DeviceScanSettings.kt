package com.fenrolor.cacao.device

/**
 * How long a device scan listens before its results are collected: 10 seconds, as the app's
 * other device searches (LeafInitializer.scanLeaves).
 */
object DeviceScanSettings {
    fun scanDurationInSeconds(): Long = 10
}
