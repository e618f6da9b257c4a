/*
 * Switches the user's stored cycle, note and pregnancy data between encrypted and plain form, and
 * checks a password by importing a key and decrypting a remote user id. turnOnEncryption and
 * turnOffEncryption each launch a coroutine that runs a chain of steps: periods, then notes, then
 * pregnancy, then remote cleanup. Each step calls the next only when its repository call returns
 * true, and otherwise posts Failed. Progress goes to one shared MediatorLiveData that callers read
 * through getState. Cleanup deletes the categories of the form being left, waits for the delete
 * flag, clears it, and only then records the new encrypted flag.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.DeleteInstructions
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PasscodeStore
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.model.UserData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.google.firebase.FirebaseException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class EncryptionViewModel(
    private val moshi: Moshi,
    private val firestoreService: FirestoreService,
    private val periodRepository: PeriodRepository2,
    private val notesEventRepository: NotesRepository,
    private val pregnancyRepository: PregnancyRepository,
    private val settingsRepository: SettingsRepository,
    private val encryptedPrefsRepository: PasscodeStore
) : ViewModel() {
    /**
     * Written only with postValue from coroutines, so an observer may see just the latest of
     * several values posted in quick succession.
     */
    private val state = MediatorLiveData<EncryptionState>()
    /**
     * Used with fromJsonValue to turn the Firestore document's field map into UserData.
     */
    private val userDataAdapter: JsonAdapter<UserData> =
        moshi.adapter(UserData::class.java)

    /**
     * Second step of turning encryption off: a false result from hasNotes ends the chain with
     * Failed.
     */
    private suspend fun afterPeriodDecryption() {
        if (notesEventRepository.hasNotes()) {
            afterNoteEventDecryption()
        } else {
            state.postValue(EncryptionState.Failed)
        }
    }

    /**
     * Second step of turning encryption on: it continues only when hasUnsyncedNotes returns true.
     */
    private suspend fun afterPeriodEncryption() {
        if (notesEventRepository.hasUnsyncedNotes()) {
            afterNoteEventEncryption()
        } else {
            state.postValue(EncryptionState.Failed)
        }
    }

    private suspend fun afterNoteEventDecryption() {
        if (pregnancyRepository.decryptAll()) {
            afterSuccessfulDecryption()
        } else {
            state.postValue(EncryptionState.Failed)
        }
    }

    private suspend fun afterNoteEventEncryption() {
        if (pregnancyRepository.encryptAll()) {
            afterSuccessfulEncryption()
        } else {
            state.postValue(EncryptionState.Failed)
        }
    }

    /**
     * The encrypted flag is set to false only after the deletion of the encrypted categories is
     * confirmed through the delete flag, so the flag never changes before that point. Only
     * FirebaseException is caught, and any other exception leaves the coroutine.
     */
    private suspend fun afterSuccessfulDecryption() {
        state.postValue(EncryptionState.DecryptionStarted)

        val collectionsToDelete = listOf(DeleteInstructions.Category.CYCLE_ENCRYPTED, DeleteInstructions.Category.NOTE_EVENTS_ENCRYPTED, DeleteInstructions.Category.PREGNANCY_ENCRYPTED)
        try {
            settingsRepository.clearSettings()
            settingsRepository.deleteCategories(collectionsToDelete)

            Timber.d("Waiting for delete flag to be set...")
            settingsRepository.waitForDeleteFlag()

            Timber.d("Clearing deletion flag...")
            settingsRepository.clearDeleteFlag()

            Timber.d("Decryption completed!")
            settingsRepository.setEncryptedFlag(false)
            state.postValue(EncryptionState.DecryptionCompleted)
        } catch (e: FirebaseException) {
            Timber.e(e, "Failed to clean up non encrypted data!")
            state.postValue(EncryptionState.Failed)
        }
    }

    /**
     * Mirrors afterSuccessfulDecryption, but resets the settings instead of clearing them, deletes
     * the plain categories and sets the flag to true.
     */
    private suspend fun afterSuccessfulEncryption() {
        state.postValue(EncryptionState.EncryptionStarted)

        val collectionsToDelete = listOf(DeleteInstructions.Category.CYCLE, DeleteInstructions.Category.NOTE_EVENTS, DeleteInstructions.Category.PREGNANCY)
        try {
            settingsRepository.resetSettings()
            settingsRepository.deleteCategories(collectionsToDelete)

            Timber.d("Waiting for delete flag to be set...")
            settingsRepository.waitForDeleteFlag()

            Timber.d("Clearing deletion flag...")
            settingsRepository.clearDeleteFlag()

            Timber.d("Encryption completed!")
            settingsRepository.setEncryptedFlag(true)
            state.postValue(EncryptionState.EncryptionCompleted)
        } catch (e: FirebaseException) {
            Timber.e(e, "Failed to clean up non encrypted data!")
            state.postValue(EncryptionState.Failed)
        }
    }

    /**
     * A missing document or a missing encryptedUserId clears the encryption flags and returns
     * false.
     */
    private suspend fun generateKeyIfPasswordIsCorrect(password: String): Boolean {
        val userData = firestoreService
            .userDocument()
            .get()
            .await()
            .data
            ?.let { userDataAdapter.fromJsonValue(it) }

        val encryptedUserId = userData?.encryptedUserId
        if (encryptedUserId == null) {
            settingsRepository.clearEncryptionFlags()
            return false
        }

        val uid = firestoreService.uid()

        // The key must be imported before decrypting, because decrypt reads it under
        // privateKeyAlias.
        storeKey(password)

        val decrypted = KeyStoreCrypto.decrypt(
            KeyStoreCrypto.EncryptedData(
                encryptedUserId.iv,
                encryptedUserId.data
            ),
            firestoreService.privateKeyAlias()
        )

        // removeSurrounding strips the quotes only when both are present, so a decrypted value of
        // "abc" with quotes matches the uid abc, and a mismatch clears the flags.
        if (uid != decrypted?.removeSurrounding("\"", "\"")) {
            settingsRepository.clearEncryptionFlags()
            return false
        }

        return true
    }

    /**
     * A false result from hasPeriods posts Failed right after TurnOffStarted.
     */
    fun turnOffEncryption() {
        viewModelScope.launch {
            state.postValue(EncryptionState.TurnOffStarted)
            val hasPeriods = periodRepository.hasPeriods()
            if (hasPeriods) {
                afterPeriodDecryption()
            } else {
                state.postValue(EncryptionState.Failed)
            }
        }
    }

    /**
     * Encryption proceeds only when syncPeriods reports success.
     */
    fun turnOnEncryption() {
        viewModelScope.launch {
            state.postValue(EncryptionState.TurnOnStarted)
            val synced = periodRepository.syncPeriods()
            if (synced) {
                afterPeriodEncryption()
            } else {
                state.postValue(EncryptionState.Failed)
            }
        }
    }

    /**
     * Always applies the strict rules. It returns the first rule that fails, then Mismatch, and
     * null means the pair is acceptable.
     */
    fun validateNewPassword(value: String, valueRepeated: String): PasswordValidation? {
        validatePassword(value)?.let {
            return it
        }

        if (value != valueRepeated) {
            return PasswordValidation.Mismatch
        }

        return null
    }

    /**
     * Each call returns a new LiveData that receives exactly one value when the check finishes.
     */
    fun checkIfPasswordIsCorrect(password: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()

        viewModelScope.launch {
            liveData.postValue(generateKeyIfPasswordIsCorrect(password))
        }

        return liveData
    }

    fun storeKey(password: String) {
        KeyStoreCrypto.importKey(
            firestoreService.privateKeyAlias(),
            password,
            firestoreService.uid()
        )
    }

    fun getSettings(): LiveData<com.fenrolor.pdcore.repository.EncryptionState> = settingsRepository.observeEncryptionState()

    fun getState(): MediatorLiveData<EncryptionState> {
        return state
    }

    /**
     * Rules are checked in a fixed order and the first failure is returned. For example, "abc"
     * gives TooShort, "abcdef" gives NoUppercase, and "Abcdef" gives NoDigit, or null when
     * lessRestrictive is true.
     */
    fun validatePassword(value: String, lessRestrictive: Boolean = false): PasswordValidation? {
        if (value.length < 6) {
            return PasswordValidation.TooShort
        }

        if (value.all { !it.isUpperCase() }) {
            return PasswordValidation.NoUppercase
        }

        if (value.all { !it.isLowerCase() }) {
            return PasswordValidation.NoLowercase
        }

        if (!lessRestrictive && value.all { !it.isDigit() }) {
            return PasswordValidation.NoDigit
        }

        return null
    }

    /**
     * Clears the remote encryption data and the locally stored passcode.
     */
    fun clearEncryptionData() {
        firestoreService.clearEncryptionData()
        encryptedPrefsRepository.clearPasscode()
    }

    fun clearRemoteData() {
        firestoreService.detachListener()
    }

    /**
     * Emits true only when the observed flag says period data is encrypted and the keystore has no
     * key under the alias. A null or false flag gives false. The keystore is checked again only
     * when the flag emits, so a key imported later is not reported until the next emission.
     */
    fun observeKeyMissing(): LiveData<Boolean> {

        return settingsRepository
            .observePeriodDataEncrypted()
            .map<Boolean, Boolean> { flag ->
                Timber.tag("Encryption").d("Flag: $flag")
                return@map if (flag == true) {
                    val keyExists =
                        KeyStoreCrypto.containsKeyAlias(firestoreService.privateKeyAlias())

                    Timber.tag("Encryption").d("Key exists: $keyExists")

                    !keyExists
                } else {
                    Timber.tag("Encryption").d("Flag is not set!")

                    false
                }
            }
    }

    /**
     * TurnOn and TurnOff states are posted when a chain starts, Encryption and Decryption Started
     * when remote cleanup begins, and Failed can come from any step.
     */
    sealed class EncryptionState {
        object TurnOnStarted : EncryptionState()
        object TurnOffStarted : EncryptionState()
        object DecryptionStarted : EncryptionState()
        object EncryptionStarted : EncryptionState()
        object Failed : EncryptionState()
        object DecryptionCompleted : EncryptionState()
        object EncryptionCompleted : EncryptionState()
    }

    /**
     * Returned by validatePassword and validateNewPassword, and a null result means the password
     * passed.
     */
    sealed class PasswordValidation {
        object NoDigit: PasswordValidation()
        object NoLowercase: PasswordValidation()
        object NoUppercase: PasswordValidation()
        object TooShort: PasswordValidation()
        object Mismatch: PasswordValidation()
    }
}
