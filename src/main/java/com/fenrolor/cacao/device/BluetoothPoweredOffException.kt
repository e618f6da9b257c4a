package com.fenrolor.cacao.device

/**
 * Bluetooth was switched off while a device was being synced.
 */
class BluetoothPoweredOffException : RuntimeException("Bluetooth is powered off")
