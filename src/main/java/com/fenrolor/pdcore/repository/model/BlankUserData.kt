/*
 * Default user document: versions zero or null, uninitialized, default settings.
 */
package com.fenrolor.pdcore.repository.model

data class BlankUserData(
    val events_version: Int = 0,
    val pregnancies_version: Int? = null,
    val initialized: Boolean = false,
    val settings: Settings = Settings()
)
