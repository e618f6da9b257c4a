/*
 * Stores pregnancies as Firestore documents, either as plain Moshi values or as encrypted maps, in
 * a collection chosen by encryption mode. Every write goes through commitBatch, which deletes and
 * adds documents in one atomic batch. Edits go through update, which first reads and decodes the
 * collection to find the documents with matching start dates, then deletes them while writing the
 * replacements. Reads are exposed as LiveData, and single lookups are filtered from the full list.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.fenrolor.pdcore.repository.model.Child
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import com.fenrolor.pdcore.repository.model.asEncryptedMap
import com.fenrolor.pdcore.utils.FirestoreConverters
import com.fenrolor.pdcore.utils.FirestoreLiveData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi

import logging.Logger2
import kotlinx.coroutines.tasks.await

import org.joda.time.LocalDate

internal class PregnancyRepositoryImpl(
    private val firestoreService: FirestoreService,
    private val firestore: FirebaseFirestore,
    moshi: Moshi
) : PregnancyRepository {
    /**
     * This Moshi adapter is used both to serialize in commitBatch and to decode through
     * FirestoreConverters, so writes and reads share one JSON shape.
     */
    private val pregnancyAdapter = moshi.adapter(Pregnancy::class.java)

    /**
     * Atomically applies the provided operations to the Firestore data
     */
    private suspend fun commitBatch(
        removeReferences: List<DocumentReference>,
        pregnanciesToAdd: List<Pregnancy>,
        isEncrypted: Boolean
    ) {
        // Deletes and sets are queued on one batch and only take effect together when it commits.
        // await suspends until the commit finishes and rethrows any failure.
        firestore.runBatch { batch ->
            // Remove pregnancies
            removeReferences.forEach { batch.delete(it) }

            // Add pregnancies
            pregnanciesToAdd.forEach {
                // In encrypted mode the pregnancy becomes a JSON string, is encrypted under the
                // service's private key alias and is stored as a map. In plain mode Moshi's JSON
                // value tree is stored directly.
                val serialized = if (isEncrypted) {
                    val json = pregnancyAdapter.toJson(it)
                    val encrypted = KeyStoreCrypto.encrypt(
                        json, firestoreService.privateKeyAlias()
                    )
                    encrypted.asEncryptedMap()
                } else {
                    pregnancyAdapter.toJsonValue(it)
                }
                // A null serialized value is skipped, so that pregnancy is not written and no
                // error is raised.
                if (serialized != null) {
                    batch.set(
                        firestoreService.pregnancyCollection(isEncrypted).document(),
                        serialized
                    )
                }
            }
        }.await()
    }

    /**
     * Copies every document from the opposite-mode collection into the target mode. For example,
     * shouldEncrypt = true reads the plain collection and writes encrypted copies. Source
     * documents are not removed. Returns true when there is nothing to copy or the batch commits,
     * and false when the commit throws.
     */
    private suspend fun encryptOrDecrypt(shouldEncrypt: Boolean): Boolean {
        val snapshot = firestoreService.pregnancyCollection(
            isEncrypted = !shouldEncrypt
        ).get().await()

        if (snapshot.isEmpty) return true

        // Documents that decode to null are dropped.
        val pregnanciesToAdd = snapshot.mapNotNull {
            FirestoreConverters.toObject(
                it, pregnancyAdapter,
                firestoreService.privateKeyAlias()
            )
        }
        if (pregnanciesToAdd.isEmpty()) return true
        return try {
            commitBatch(
                removeReferences = emptyList(),
                pregnanciesToAdd = pregnanciesToAdd,
                isEncrypted = shouldEncrypt
            )
            true
        } catch (e: Exception) {
            Logger2.e(e, "Encrypting periods failed!")
            false
        }
    }

    override suspend fun decryptAll(): Boolean {
        return encryptOrDecrypt(shouldEncrypt = false)
    }

    override suspend fun encryptAll(): Boolean {
        return encryptOrDecrypt(shouldEncrypt = true)
    }

    override fun getPregnancy(id: LocalDate): LiveData<Pregnancy?> {
        // Emits the first pregnancy in the live list whose start date equals id, or null when none
        // matches, and re-evaluates on every list change.
        return Transformations.map(getAll(), PregnancyByStartDate(id))
    }

    /**
     * Only rewrites a stored pregnancy with this start date, replacing its due date. If no such
     * pregnancy is stored, nothing is written.
     */
    override suspend fun createPregnancy(startDate: LocalDate, dueDate: LocalDate) {
        val ref = firestoreService.pregnancyCollection().get().await()
        ref?.let { snap ->
            val pregnancy = snap
                .map {
                    FirestoreConverters.toObject(
                        it, pregnancyAdapter,
                        firestoreService.privateKeyAlias()
                    )
                }.firstOrNull { pregnancy -> pregnancy?.startDate == startDate }

            pregnancy?.let { _pregnancy ->
                val pregnancyToSave = Pregnancy(
                    startDate = _pregnancy.startDate,
                    endDate = _pregnancy.endDate,
                    dueDate = dueDate,
                    children = _pregnancy.children,
                    symptoms = _pregnancy.symptoms,
                    deliveryType = _pregnancy.deliveryType,
                    conceptionType = _pregnancy.conceptionType
                )
                // Removing by start date and adding the rebuilt copy replaces every document with
                // that date by one new document.
                update(
                    listOf(pregnancyToSave.startDate),
                    listOf(pregnancyToSave)
                )
            }
        }
    }

    /**
     * Unlike endDate, the children, symptoms and deliveryType arguments overwrite the stored
     * values even when they are null.
     */
    override suspend fun completePregnancy(
        startDate: LocalDate, endDate: LocalDate?, children: List<Child>?,
        deliveryType: DeliveryType?, symptoms: List<PregnancySymptom>?
    ) {
        val ref = firestoreService.pregnancyCollection().get().await()
        ref?.let { snap ->
            val pregnancy = snap
                .map {
                    FirestoreConverters.toObject(
                        it, pregnancyAdapter,
                        firestoreService.privateKeyAlias()
                    )
                }.firstOrNull { pregnancy -> pregnancy?.startDate == startDate }

            pregnancy?.let { _pregnancy ->
                val pregnancyToSave = Pregnancy(
                    startDate = _pregnancy.startDate,
                    // an end date that is already stored is kept
                    endDate = _pregnancy.endDate ?: endDate,
                    dueDate = _pregnancy.dueDate,
                    children = children,
                    symptoms = symptoms,
                    deliveryType = deliveryType,
                    conceptionType = _pregnancy.conceptionType
                )
                update(
                    listOf(pregnancyToSave.startDate),
                    listOf(pregnancyToSave)
                )
            }
        }
    }

    override suspend fun deletePregnancy(startDate: LocalDate) {
        update(
            pregnanciesToRemove = listOf(startDate),
            pregnanciesToAdd = emptyList()
        )
    }

    /**
     * Adds a new document without removing any, so saving a start date that is already stored
     * leaves two documents with that date.
     */
    override suspend fun savePregnancy(pregnancy: Pregnancy) {
        update(
            pregnanciesToRemove = emptyList(),
            pregnanciesToAdd = listOf(pregnancy)
        )
    }

    override fun getAll(): LiveData<List<Pregnancy>> {
        val liveData = FirestoreLiveData(
            firestoreService.pregnancyCollection(),
            Pregnancy::class.java
        )
        return liveData
    }

    /**
     * Sets endDate on the stored pregnancy that starts at startDate and keeps its other fields.
     * Nothing happens if no pregnancy starts on that date.
     */
    override suspend fun deletePregnanciesBetween(startDate: LocalDate, endDate: LocalDate) {
        val ref = firestoreService.pregnancyCollection().get().await()
        ref?.let { snap ->
            val pregnancy = snap
                .map {
                    FirestoreConverters.toObject(
                        it, pregnancyAdapter,
                        firestoreService.privateKeyAlias()
                    )
                }.firstOrNull { pregnancy -> pregnancy?.startDate == startDate }

            pregnancy?.let { _pregnancy ->
                val pregnancyToSave = Pregnancy(
                    startDate = _pregnancy.startDate,
                    endDate = endDate,
                    dueDate = _pregnancy.dueDate,
                    children = _pregnancy.children,
                    symptoms = _pregnancy.symptoms,
                    deliveryType = _pregnancy.deliveryType,
                    conceptionType = _pregnancy.conceptionType
                )
                update(
                    listOf(pregnancyToSave.startDate),
                    listOf(pregnancyToSave)
                )
            }
        }
    }

    /**
     * This writes in the given encryption mode, replacing the documents stored in that mode.
     */
    override suspend fun replacePregnancies(pregnancies: List<Pregnancy>, isEncrypted: Boolean) {
        // Every existing document in the chosen collection is deleted in the same batch that
        // writes the new list, so an empty list clears the collection.
        val existing = firestoreService.pregnancyCollection(isEncrypted).get().await()
        commitBatch(
            existing.map { it.reference },
            pregnanciesToAdd = pregnancies,
            isEncrypted
        )
    }


    /**
     * Deletes every document whose decoded start date is in pregnanciesToRemove and adds
     * pregnanciesToAdd, all in one batch. For example, removing a date held by two documents
     * deletes both, while documents with other dates, or that fail to decode, are kept.
     */
    private suspend fun update(
        pregnanciesToRemove: List<LocalDate>,
        pregnanciesToAdd: List<Pregnancy>
    ) {
        // Get all documents matching the start date so we can remove them
        val ref = firestoreService.pregnancyCollection().get().await()
        ref?.let { snap ->
            val refs = snap.filter { docSnap ->
                val period = FirestoreConverters.toObject(
                    docSnap, pregnancyAdapter,
                    firestoreService.privateKeyAlias()
                )
                period?.startDate?.let { date ->
                    pregnanciesToRemove.contains(date)
                } ?: false
            }.map { docSnap -> docSnap.reference }

            // only encrypt new or edited data
            val encryptNewData = firestoreService.isPeriodDataEncrypted()
            // The encryption mode for the written documents comes from isPeriodDataEncrypted, not
            // from the collection that was read to find the deletions.
            commitBatch(refs, pregnanciesToAdd, encryptNewData)
        }
    }
}
