/*
 * Turns each Firestore query snapshot of daily aggregates into one list emitted through an Rx
 * emitter, and passes listener exceptions to onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.DailyAggregate
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import rx.Emitter

class DailyAggregatesListener<T>(private val emitter: Emitter<List<DailyAggregate>>) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) =
            handleDailyAggregatesSnapshot(snapshot, exception)

    fun handleDailyAggregatesSnapshot(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        snapshot?.let {
            // Conversion finishes before anything is emitted, so a bad document yields onError and
            // no partial list; the early return also skips the exception check below.
            val aggregates = try {
                it.map { it.toObject(DailyAggregate::class.java) }
            } catch (e: RuntimeException) {
                emitter.onError(e)
                return
            }
            emitter.onNext(aggregates)
        }
        exception?.let { emitter.onError(it) }
    }
}
