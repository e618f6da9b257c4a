/*
 * Bridges a Firestore query listener to an Rx emitter. Each query snapshot becomes a list of
 * cardiac coherence identities sent through onNext, and a listener exception becomes onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherenceIdentity
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import rx.Emitter

class CardiacCoherenceListener<T>(private val emitter: Emitter<List<HeartRateCardiacCoherenceIdentity>>) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) =
            handleCardiacCoherenceSnapshot(snapshot, exception)

    fun handleCardiacCoherenceSnapshot(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        // Snapshot order is kept, one identity per document, and each snapshot emits the whole
        // matching list rather than only the changes.
        snapshot?.let { emitter.onNext(it.map { it.toObject(HeartRateCardiacCoherenceIdentity::class.java) }) }
        exception?.let { emitter.onError(it) }
    }
}
