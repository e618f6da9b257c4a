/*
 * Stores one note event per date in Firestore, either as a JSON-shaped map or as Moshi JSON
 * encrypted under the key-store alias from firestoreService. Every write is tagged with analytics
 * metadata for appNameAndVersion. Reads wrap a single document or the whole collection in live
 * data. migrateEncryption reads the collection of the opposite form, decodes each document and
 * rewrites the decoded events in one batch in the requested form.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.addAnalyticsMetadata
import com.fenrolor.pdcore.repository.model.asEncryptedMap
import com.fenrolor.pdcore.utils.FirestoreConverters
import com.fenrolor.pdcore.utils.FirestoreDocumentLiveData
import com.fenrolor.pdcore.utils.FirestoreLiveData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import logging.Logger2
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate

class NotesEventRepositoryImpl(
    private val firestoreService: FirestoreService,
    private val firestore: FirebaseFirestore,
    moshi: Moshi,
    private val appNameAndVersion: String
) : NotesRepository {
    /**
     * serializeNulls writes null properties as explicit null entries, in the JSON string and in
     * the map alike, so stored documents keep every key.
     */
    private val notesEventAdapter: JsonAdapter<NotesEvent> =
        moshi.adapter(NotesEvent::class.java).serializeNulls()

    /**
     * All sets share one batch, so either every event is written or none; await suspends until the
     * commit and rethrows a failed commit to the caller.
     */
    private suspend fun writeNotes(isEncrypted: Boolean, notes: List<NotesEvent>) = firestore
        .runBatch { batch ->
            for (event in notes) {
                val dto: Map<String, Any> = if (isEncrypted) {
                    val json = notesEventAdapter.toJson(event)
                    KeyStoreCrypto.encrypt(
                        json,
                        firestoreService.privateKeyAlias()
                    ).asEncryptedMap()
                } else {
                    // Moshi turns an object into a map-shaped JSON value, which this cast relies
                    // on.
                    notesEventAdapter.toJsonValue(event) as Map<String, Any>
                }
                val dtoWithAnalytics = dto.addAnalyticsMetadata(appNameAndVersion)
                // The document is picked by date and encryption flag, so two events with the same
                // date in the list end with the later one stored.
                batch.set(firestoreService.noteEventDocument(event.date, isEncrypted), dtoWithAnalytics)
            }
        }.await()

    override suspend fun hasNotes(): Boolean = migrateEncryption(false)
    override suspend fun hasUnsyncedNotes(): Boolean = migrateEncryption(true)

    override fun getNotesEvent(date: LocalDate): LiveData<NotesEvent?> {
        val doc = firestoreService.noteEventDocument(date)
        return FirestoreDocumentLiveData(doc, NotesEvent::class.java, emitNullIfEmpty = true)
    }

    override fun deleteNotesEvent(date: LocalDate) {
        clearField(date, "temperature")
    }

    override fun clearNotesEvent(date: LocalDate) {
        clearField(date, "weight")
    }

    private fun clearField(date: LocalDate, field: String) {
        // FieldValue.delete removes only that key; update fails if the document does not exist
        // yet, and the result is not awaited.
        val updates = mutableMapOf<String, Any>(field to FieldValue.delete())
        firestoreService.noteEventDocument(date).update(updates)
    }

    override fun saveNotesEvent(date: LocalDate, notesEvent: NotesEvent) {
        // The encryption setting is read on each save, so the stored form follows the current
        // setting.
        val asEncrypted = firestoreService.isPeriodDataEncrypted()
        val key = firestoreService.privateKeyAlias()
        val dto: Map<String, Any?> = if (asEncrypted) {
            val dtoJson = notesEventAdapter.toJson(notesEvent)
            val encrypted = KeyStoreCrypto.encrypt(dtoJson, key)
            mapOf(
                "iv" to encrypted.iv,
                "data" to encrypted.data
            )
        } else {
            notesEventAdapter.toJsonValue(notesEvent) as Map<String, Any?>
        }
        val dtoWithAnalytics = dto.addAnalyticsMetadata(appNameAndVersion)

        val doc = firestoreService.noteEventDocument(date)
        // set replaces the whole document, and the returned task is not awaited.
        doc.set(dtoWithAnalytics)
    }

    override fun getAll() : LiveData<List<NotesEvent>> =
        FirestoreLiveData(firestoreService.noteEventCollection(), NotesEvent::class.java)

    /**
     * Returns true when the source collection is empty, when no document decodes, or when the
     * batch commits, and false only when writing throws. Source documents are left in place.
     * Example: three source documents, one of which decodes to null, means two events are written
     * and true is returned.
     */
    private suspend fun migrateEncryption(shouldEncrypt: Boolean): Boolean {
        val existingEvents = firestoreService
            .noteEventCollection(isEncrypted = !shouldEncrypt)
            .get()
            .await()

        if (existingEvents.isEmpty) {
            // If there are no existing events, return success
            return true
        } else {
            val eventsToMigrate = existingEvents
                .mapNotNull {
                    // Documents for which toObject gives null are dropped by mapNotNull, not
                    // treated as failures.
                    FirestoreConverters.toObject(
                        it,
                        notesEventAdapter,
                        firestoreService.privateKeyAlias()
                    )
                }

            return if (eventsToMigrate.isNotEmpty()) {
                try {
                    writeNotes(shouldEncrypt, eventsToMigrate)
                    true
                } catch (e: Exception) {
                    Logger2.e(e, "Encrypting note events failed!")
                    false
                }
            } else {
                true
            }
        }
    }
}
