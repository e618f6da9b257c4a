/*
 * Adapts a Firestore listener registration to an RxJava Cancellable, so cancelling the query
 * stream removes its listener.
 */
package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

internal class QueryListenerCancellation(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel() {
        registration.remove()
    }
}
