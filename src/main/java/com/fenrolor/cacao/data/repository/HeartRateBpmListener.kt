/*
 * Relays Firestore bpm query snapshots into an Rx emitter as lists of identities, one list per
 * snapshot, and forwards listener exceptions as onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpmIdentity
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import rx.Emitter

class HeartRateBpmListener<T>(private val emitter: Emitter<List<HeartRateBpmIdentity>>) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) =
            handleBpmSnapshot(snapshot, exception)

    fun handleBpmSnapshot(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        // Both branches run independently, so a non-null snapshot is emitted before any exception
        // is checked.
        snapshot?.let { emitter.onNext(it.map { it.toObject(HeartRateBpmIdentity::class.java) }) }
        exception?.let { emitter.onError(it) }
    }
}
