/*
 * Three-way encryption status: not yet known, enabled or disabled.
 */
package com.fenrolor.pdcore.repository

sealed class EncryptionState {
    object Unset: EncryptionState()
    object Enabled: EncryptionState()
    object Disabled: EncryptionState()
}
