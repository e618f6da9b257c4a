/*
 * Lets Rx cancellation detach the Firestore listener by removing its registration.
 */
package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

class CardiacCoherenceSubscription(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel() = registration.remove()
}
