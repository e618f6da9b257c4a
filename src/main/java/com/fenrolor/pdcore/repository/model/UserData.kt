/*
 * Holds the user's stored versions, migration flags, encrypted id and settings; defaults make a
 * new instance uninitialized with default settings.
 */
package com.fenrolor.pdcore.repository.model

data class UserData(
    val events_version: Int = 0,
    val pregnancies_version: Int? = null,
    val periodsMigrated: Boolean? = null,
    val initialized: Boolean = false,
    val migrationFixAttemptedOn: String? = null,
    val detectedProblematicPeriods: Int? = null,
    val periodDataEncrypted: Boolean? = null,
    val encryptedUserId: Encrypted? = null,
    val settings: Settings = Settings()
)
