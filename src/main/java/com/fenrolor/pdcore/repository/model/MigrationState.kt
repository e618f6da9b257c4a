/*
 * Lists migration states as singleton objects, compared by identity rather than by data.
 */
package com.fenrolor.pdcore.repository.model

sealed class MigrationState {
    object Retrying : MigrationState()
    object Migrating : MigrationState()
    object Supported : MigrationState()
    object EncryptionSetupRequired : MigrationState()
}
