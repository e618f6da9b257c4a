/*
 * Stores periods in Firestore, either as plain maps or as encrypted payloads, using collections
 * and a key alias from FirestoreService. updatePeriods cancels out periods that are both added and
 * removed, finds the stored documents to delete by decoding each one and matching startedOn, then
 * passes deletions and additions to applyBatch. applyBatch writes everything in one Firestore
 * batch. hasPeriods and syncPeriods both go through encryptOrDecrypt, which copies every decodable
 * period from the collection of the opposite encryption state into the target one. getAll exposes
 * the collection as LiveData.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.addAnalyticsMetadata
import com.fenrolor.pdcore.repository.model.asEncryptedMap
import com.fenrolor.pdcore.utils.FirestoreConverters
import com.fenrolor.pdcore.utils.FirestoreLiveData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import timber.log.Timber
import kotlinx.coroutines.tasks.await

class PeriodRepositoryImpl(
    private val firestoreService: FirestoreService,
    private val firestore: FirebaseFirestore,
    moshi: Moshi,
    private val appNameAndVersion: String
) : PeriodRepository2 {

    /**
     * serializeNulls makes null fields appear as explicit nulls, both in the JSON that is
     * encrypted and in the plain map.
     */
    private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java).serializeNulls()

    override suspend fun hasPeriods(): Boolean {
        return encryptOrDecrypt(false)
    }

    override suspend fun syncPeriods(): Boolean {
        return encryptOrDecrypt(true)
    }

    override suspend fun updatePeriods(removePeriods: List<Period>, addPeriods: List<Period>) {
        // Periods in both lists cancel out by Period equality: add [A, B] and remove [B, C] give
        // realAdd [A] and realRemove [C].
        val (realAdd, realRemove) = diffPeriods(addPeriods, removePeriods)
        val removedPeriodStartedOn = realRemove.map { period -> period.startedOn }
        val periodDocuments = firestoreService.periodCollection().get().await()
        // Each stored document is decoded with the private key alias, and documents that fail to
        // decode or have no startedOn are kept. Matching is by startedOn alone, so every stored
        // document sharing a removed start date is deleted.
        periodDocuments?.filter { periodSnapshot ->
            val period = FirestoreConverters.toObject(periodSnapshot, periodAdapter, firestoreService.privateKeyAlias())
            period?.startedOn != null && period.startedOn in removedPeriodStartedOn
        }?.map { document -> document.reference }?.let { references ->
            applyBatch(removeReferences = references, addPeriods = realAdd, isEncrypted = firestoreService.isPeriodDataEncrypted())
        }
    }

    override fun getAll(): LiveData<List<Period>> {
        return FirestoreLiveData(firestoreService.periodCollection(), Period::class.java)
    }

    /**
     * Deletions are queued before additions, and the batch commit is awaited, so a failed commit
     * surfaces as an exception in the caller.
     */
    private suspend fun applyBatch(removeReferences: List<DocumentReference>, addPeriods: List<Period>, isEncrypted: Boolean) {
        firestore.runBatch { batch ->
            removeReferences.forEach { reference -> batch.delete(reference) }
            addPeriods.forEach { period ->
                val periodData = if (isEncrypted) {
                    periodAdapter.toJson(period).let {
                        KeyStoreCrypto.encrypt(it, firestoreService.privateKeyAlias()).asEncryptedMap()
                    }
                } else {
                    // A Period serializes to a JSON object, so its JSON value is cast to a map for
                    // Firestore.
                    periodAdapter.toJsonValue(period) as Map<*, *>
                }.addAnalyticsMetadata(appNameAndVersion)
                // document() with no id creates a generated key, so writing the same period twice
                // produces two documents rather than overwriting one.
                batch.set(firestoreService.periodCollection(isEncrypted).document(), periodData)
            }
        }.await()
    }

    private fun diffPeriods(addPeriods: List<Period>, removePeriods: List<Period>): Pair<List<Period>, List<Period>> {
        val realAddPeriods = addPeriods.filterNot { it in removePeriods }
        val realRemovePeriods = removePeriods.filterNot { it in addPeriods }
        return realAddPeriods to realRemovePeriods
    }

    // Reads the periods from the opposite collection and writes them into the target one
    private suspend fun encryptOrDecrypt(shouldEncrypt: Boolean): Boolean {
        // The source is the collection for the opposite flag: shouldEncrypt true reads the plain
        // collection and writes to the encrypted one.
        val existing = firestoreService.periodCollection(!shouldEncrypt).get().await()
        // Nothing to copy counts as success.
        if (existing.isEmpty) {
            return true
        }
        // Documents that cannot be decoded are dropped silently, so only readable periods are
        // copied.
        val periods = existing.mapNotNull { document ->
            FirestoreConverters.toObject(document, periodAdapter, firestoreService.privateKeyAlias())
        }
        if (periods.isEmpty()) {
            return true
        }
        // No source documents are deleted here, and only failures of the batch are caught and
        // reported as false; a failed read above still throws.
        return try {
            applyBatch(removeReferences = emptyList(), addPeriods = periods, isEncrypted = shouldEncrypt)
            true
        } catch (t: Exception) {
            Timber.e(t, "Encrypting/decrypting periods failed!")
            false
        }
    }
}
