/*
 * Reads and writes one day's period event for a user in Firestore. The document is addressed by
 * the uid and the date key. Reads come either as a live stream that follows the uid stream or as a
 * one-off callback through EventFetcher. Note, moods and symptoms are written through the Save
 * classes, and weight is written inline. Each write merges a single field, so the other fields in
 * the day's document stay as they are.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.PeriodEvent
import com.fenrolor.cacao.util.UidUtils
import com.google.firebase.firestore.SetOptions
import dates.DateKeys
import org.joda.time.LocalDate
import rx.Emitter
import rx.Observable

class PeriodEventsRepository(private val uidObservable: Observable<String>) {
    /**
     * switchMap drops the listener for the previous uid and opens a new one for the same date
     * whenever a new uid arrives.
     */
    fun getEvent(date: LocalDate): Observable<PeriodEvent?> =
            uidObservable.switchMap { loadEvent(date, it) }

    /**
     * One read of the day's event, handed to callback; a missing day or a failed read gives null.
     */
    fun getEvent(date: LocalDate, callback: (PeriodEvent?) -> Unit) = UidUtils.withUid(EventFetcher(date, callback))

    fun saveNote(date: LocalDate, note: String) = UidUtils.withUid(SaveNote(date, note))

    fun saveMoods(date: LocalDate, moods: List<Int>) = UidUtils.withUid(SaveMoods(date, moods))

    fun saveSymptoms(date: LocalDate, symptoms: List<Int>) = UidUtils.withUid(SaveSymptoms(date, symptoms))

    /**
     * A merge write of one field creates the day's document if it is missing and leaves the other
     * fields intact.
     */
    fun saveWeight(date: LocalDate, weight: Float) {
        UidUtils.withUid {
            FirestoreReferences.PeriodEvents.getCollection(it, DateKeys.key(date))
                    .set(hashMapOf("weight" to weight),
                            SetOptions.merge())
        }
    }

    // Emits null while the document for the day does not exist; the listener is removed on unsubscribe.
    private fun loadEvent(date: LocalDate, uid: String): Observable<PeriodEvent?> {
        val ref = FirestoreReferences.PeriodEvents.getCollection(uid, DateKeys.key(date))
        return Observable.create<PeriodEvent?>({ emitter ->
            val registration = ref.addSnapshotListener({ snapshot, exception ->
                snapshot?.run {
                    // A missing document is emitted as null, not as an error, so the stream stays
                    // open until the day gets data.
                    if (exists()) {
                        try {
                            // toObject throws when the stored fields cannot be mapped to
                            // PeriodEvent. Catching it here sends the failure down the stream
                            // instead of letting it escape the listener.
                            emitter.onNext(toObject(PeriodEvent::class.java))
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    } else {
                        emitter.onNext(null)
                    }
                }
                // A listener error is forwarded after any snapshot has been handled, and onError
                // ends the stream.
                exception?.let(emitter::onError)
            })
            // Without this step, the Firestore listener would keep running after the subscriber
            // unsubscribes or switchMap moves to another uid.
            emitter.setCancellation { registration.remove() }
        }, Emitter.BackpressureMode.LATEST)
    }
}
