/*
 * Feeds a single daily aggregate document from Firestore into an Rx emitter. It emits the parsed
 * aggregate, or null when the document does not exist, or an error.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.DailyAggregate
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import rx.Emitter

class DailyAggregateListener<T>(private val emitter: Emitter<DailyAggregate?>) : EventListener<DocumentSnapshot> {
    override fun onEvent(snapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?) =
            handleDailyAggregateSnapshot(snapshot, exception)

    fun handleDailyAggregateSnapshot(snapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?) {
        snapshot?.let {
            // A missing document is reported as null rather than as an error, so subscribers can
            // tell absence from failure.
            if (snapshot.exists()) {
                try {
                    emitter.onNext(snapshot.toObject(DailyAggregate::class.java))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            } else {
                emitter.onNext(null)
            }
        }
        exception?.let { emitter.onError(it) }
    }
}
