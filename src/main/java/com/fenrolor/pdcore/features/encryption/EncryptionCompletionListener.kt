/*
 * A hosting activity implements this to be told that the entered password was accepted.
 */
package com.fenrolor.pdcore.features.encryption

interface EncryptionCompletionListener {

    fun onEncryptionAccepted()
}
