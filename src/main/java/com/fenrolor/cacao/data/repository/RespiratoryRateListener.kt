/*
 * Adapts Firestore respiratory rate query events to an Rx emitter. Every snapshot becomes a list
 * of identities sent through onNext, and a listener exception is passed to onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateRespiratoryRateIdentity
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import rx.Emitter

class RespiratoryRateListener<T>(private val emitter: Emitter<List<HeartRateRespiratoryRateIdentity>>) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) =
            handleRespiratoryRateSnapshot(snapshot, exception)

    fun handleRespiratoryRateSnapshot(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        // An empty query still emits, as an empty list, so subscribers see that no records match.
        snapshot?.let { emitter.onNext(it.map { it.toObject(HeartRateRespiratoryRateIdentity::class.java) }) }
        exception?.let { emitter.onError(it) }
    }
}
