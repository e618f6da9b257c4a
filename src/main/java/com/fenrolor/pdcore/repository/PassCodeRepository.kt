/*
 * Stores a passcode by encrypting it with a keystore key and keeping the ciphertext and IV in
 * ordinary shared preferences. On construction it checks hasPasscode. If no complete entry exists,
 * it copies any passcode left in encrypted shared preferences into this scheme and removes the old
 * entry. setPasscode, checkPasscode and clearPasscode all share one key alias and the two
 * preference keys.
 */
package com.fenrolor.pdcore.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import logging.Logger2
import java.io.IOException
import java.security.GeneralSecurityException

class PassCodeRepository(
    private val firestoreService: FirestoreService,
    private val prefs: SharedPreferences,
    private val context: Context
) : PasscodeStore {

    companion object {
        private const val PASS_CODE_KEY = "PASS_CODE_KEY"
        private const val SECRET_SHARED_PREFERENCES = "secretSharedPreferences"
        private const val KEYSTORE_PASS_CODE_KEY = "PassCodeKey"
        private const val SHARED_PREF_PASS_CODE_DATA_KEY = "PassCodeData"
        private const val SHARED_PREF_PASS_CODE_IV_KEY = "PassCodeIV"
    }

    // Moves the passcode from encrypted shared preferences to the keystore
    init {
        // Runs on every construction. Once the alias and both preference entries exist, migration
        // is skipped.
        if (!hasPasscode()) migratePasscode()
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    private fun createEncryptedPrefs(context: Context) =
        EncryptedSharedPreferences.create(
            context,
            SECRET_SHARED_PREFERENCES,
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences

    private fun migratePasscode() {
        try {
            // A failure opening the old store, or inside setPasscode, is caught below and only
            // logged, so construction goes on.
            val preferences = createEncryptedPrefs(context)
            val passcode = preferences.getString(PASS_CODE_KEY, null)
            if (passcode != null) {
                // The old entry is removed only after setPasscode returns, so a failed import
                // leaves it in place for the next construction.
                setPasscode(passcode)
                preferences.edit {
                    remove(PASS_CODE_KEY)
                }
                Logger2.info("Passcode: Encrypted shared preferences migrated!")
            }
        } catch (e: Exception) {
            Logger2.error("Passcode: Can't open encrypted shared preferences!")
        }
    }

    /**
     * Read from firestoreService on every access, so each key import uses the current user id.
     */
    private val userId: String
        get() = firestoreService.uid()

    override fun setPasscode(passcode: String) {
        // The key is imported under the fixed alias before encrypt is called with that same alias.
        KeyStoreCrypto.importKey(KEYSTORE_PASS_CODE_KEY, passcode, userId)
        val encryptedData = KeyStoreCrypto.encrypt(passcode, KEYSTORE_PASS_CODE_KEY)
        // Data and IV are written in one edit so they stay paired.
        prefs.edit {
            putString(SHARED_PREF_PASS_CODE_DATA_KEY, encryptedData.data)
            putString(SHARED_PREF_PASS_CODE_IV_KEY, encryptedData.iv)
        }
    }

    override fun clearPasscode() {
        KeyStoreCrypto.deleteKey(KEYSTORE_PASS_CODE_KEY)
        prefs.edit {
            remove(SHARED_PREF_PASS_CODE_DATA_KEY)
            remove(SHARED_PREF_PASS_CODE_IV_KEY)
        }
    }

    override fun hasPasscode(): Boolean {
        // Returns true only when the alias and both stored strings exist. A partial state counts
        // as no passcode.
        return KeyStoreCrypto.containsKeyAlias(KEYSTORE_PASS_CODE_KEY) && prefs.contains(
            SHARED_PREF_PASS_CODE_DATA_KEY
        ) && prefs.contains(SHARED_PREF_PASS_CODE_IV_KEY)
    }

    override fun checkPasscode(passcode: String): Boolean {
        // Missing preference values fall back to empty strings before decryption is attempted.
        val encryptedData = KeyStoreCrypto.EncryptedData(
            prefs.getString(SHARED_PREF_PASS_CODE_IV_KEY, null) ?: "",
            prefs.getString( SHARED_PREF_PASS_CODE_DATA_KEY, null) ?: ""
        )
        // Matches only if the decrypted stored value equals the given passcode exactly.
        return passcode ==
                KeyStoreCrypto.decrypt(encryptedData, KEYSTORE_PASS_CODE_KEY)
    }
}
