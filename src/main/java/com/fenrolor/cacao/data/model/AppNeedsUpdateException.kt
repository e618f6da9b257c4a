package com.fenrolor.cacao.data.model

/**
 * The device runs firmware that only a newer version of the app can work with.
 */
class AppNeedsUpdateException : RuntimeException("The app needs an update for this device's firmware")
