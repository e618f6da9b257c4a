/*
 * Reads and writes the user's settings and encryption-related fields on the Firestore user and
 * deletion-flag documents, exposing reads as LiveData and writes as direct or suspending updates.
 * Paths come from FirestoreService, and encrypted ids come from KeyStoreCrypto under that
 * service's private key alias. The encryption flag is observed once, when the repository is built,
 * and mapped into EncryptionState for observeEncryptionState. Category deletion is handed to
 * UserDataCommands.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.fenrolor.pdcore.repository.model.Settings
import com.fenrolor.pdcore.repository.model.UserData
import com.fenrolor.pdcore.repository.model.asEncryptedMap
import com.fenrolor.pdcore.utils.FirestoreDocumentLiveData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.fenrolor.pdcore.utils.distinctUntilChanged
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import logging.Logger2
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UserSettingsRepository(
    private val firestoreService: FirestoreService,
    private val commandsService: UserDataCommands
) : SettingsRepository {

    /**
     * Built when the repository is created, so observeEncryptionFlag resolves the user document
     * path at once; with FirestoreServiceImpl that requires a signed-in user.
     */
    private val settingsLiveData = MediatorLiveData<EncryptionState>().apply {
        addSource(observeEncryptionFlag()) { enabled ->
            postEncryptionState(this, enabled)
        }
    }

    private fun postEncryptionState(settings: MediatorLiveData<EncryptionState>, enabled: Boolean?) {
        Logger2.d("Encryption flag set to: $enabled")
        settings.postValue(
            when(enabled) {
                // A missing document or field reads as null and is shown as Disabled, the same as
                // false; Unset is never posted from here.
                null -> { EncryptionState.Disabled }
                true -> { EncryptionState.Enabled }
                false -> { EncryptionState.Disabled }
            }
        )
    }

    override fun get(): LiveData<Settings> {
        // An absent document maps to the settings of a default UserData().
        return FirestoreDocumentLiveData(firestoreService.userDocument(), UserData::class.java, false)
            .map { (it ?: UserData()).settings }
    }

    override fun observePeriodDataEncrypted(): LiveData<Boolean> {
        return FirestoreDocumentLiveData(firestoreService.userDocument(), UserData::class.java, false)
            .map { it?.periodDataEncrypted ?: false }
    }

    override fun observeDeletionFlag(): LiveData<Boolean?> {
        // Yields null when the document or its isDeleted field is missing.
        return FirestoreDocumentLiveData(firestoreService.deletionFlagDocument(), Map::class.java, true)
            .map { it?.get("isDeleted") as Boolean? }
    }

    override fun observeEncryptionFlag(): LiveData<Boolean?> {
        // distinctUntilChanged stops repeated snapshots with the same flag value from reaching the
        // mediator again.
        return FirestoreDocumentLiveData(firestoreService.userDocument(), UserData::class.java, true)
            .map { it?.periodDataEncrypted }
            .distinctUntilChanged()
    }

    override suspend fun clearDeleteFlag() {
        firestoreService.deletionFlagDocument().delete().await()
    }

    override suspend fun setEncryptedFlag(value: Boolean) {
        firestoreService.userDocument().update("periodDataEncrypted", value).await()
    }

    override suspend fun resetSettings() {
        // The uid is wrapped in literal double quotes before encryption. For example, abc becomes
        // "abc".
        // Without a key (the diary was never encrypted) there is no encrypted id to reset.
        if (!KeyStoreCrypto.containsKeyAlias(firestoreService.privateKeyAlias())) return
        val uid = "\"${firestoreService.uid()}\""
        val encrypted = KeyStoreCrypto.encrypt(uid, firestoreService.privateKeyAlias())
            .asEncryptedMap()
        // This update is not awaited, so resetSettings returns before the write completes.
        firestoreService.userDocument().update("encryptedUserId", encrypted)
    }

    override fun clearEncryptionFlags() {
        val alias = firestoreService.privateKeyAlias()
        // Only the keystore key is deleted; the periodDataEncrypted field on the user document is
        // left as it is.
        KeyStoreCrypto.deleteKey(alias)
    }

    override fun setPeriodTracking(value: Boolean) {
        // Builds a dotted field path, settings.period_tracking, so update changes that nested
        // field without replacing the rest of settings.
        val id = "${UserData::settings.name}.${Settings::period_tracking.name}"
        firestoreService.userDocument().update(id, value)
    }

    override fun setCycleLength(cycleLength: String) {
        val id = "${UserData::settings.name}.${Settings::cycle_length.name}"
        firestoreService.userDocument().update(id, cycleLength)
    }

    override fun setPeriodLength(periodLength: String) {
        val id = "${UserData::settings.name}.${Settings::period_length.name}"
        firestoreService.userDocument().update(id, periodLength)
    }

    override fun setShowFertileDays(value: Boolean) {
        val id = "${UserData::settings.name}.${Settings::show_fertile_days.name}"
        firestoreService.userDocument().update(id, value)
    }

    override fun setSiUnits(useSiUnits: String) {
        val id = "${UserData::settings.name}.${Settings::si_units.name}"
        firestoreService.userDocument().update(id, useSiUnits)
    }

    override fun observeEncryptionState(): LiveData<EncryptionState> {
        return settingsLiveData
    }

    override suspend fun waitForDeleteFlag() {
        // Suspends until the deletion flag document reports isDeleted true; false, missing or
        // non-Boolean values keep it waiting, and a listener error resumes with that exception.
        suspendCancellableCoroutine<Unit> { cont ->
            var registration: ListenerRegistration? = null
            registration = firestoreService.deletionFlagDocument()
                .addSnapshotListener { snapshot, exception ->
                    if (exception == null) {
                        val ready = snapshot?.data?.get("isDeleted") as? Boolean
                        if (ready == true) {
                            cont.resume(Unit)
                            registration?.remove()
                        }
                    } else {
                        cont.resumeWithException(exception)
                        registration?.remove()
                    }
                }
            // The registration is removed on each terminal path and on cancellation, so the
            // listener does not outlive the wait.
            cont.invokeOnCancellation { registration?.remove() }
        }
    }

    override suspend fun deleteCategories(categories: List<DeleteInstructions.Category>) {
        // Wraps the categories as SpecificInstructions and lets UserDataCommands carry out the
        // deletion.
        commandsService.deleteUserData(DeleteInstructions.SpecificInstructions(categories))
    }

    override suspend fun clearSettings() {
        // FieldValue.delete() removes the encryptedUserId field that resetSettings writes.
        firestoreService.userDocument().update(mapOf("encryptedUserId" to FieldValue.delete())).await()
    }
}
