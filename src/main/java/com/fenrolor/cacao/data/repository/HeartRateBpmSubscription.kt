package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

class HeartRateBpmSubscription(private val registration: ListenerRegistration) : Cancellable {
    /**
     * Cancelling removes the Firestore listener; no further snapshots reach the emitter.
     */
    override fun cancel() = registration.remove()
}
