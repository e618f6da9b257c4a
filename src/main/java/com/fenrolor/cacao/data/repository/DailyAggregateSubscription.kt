/*
 * Cancelling the Rx subscription removes the daily aggregate document listener registration.
 */
package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

class DailyAggregateSubscription(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel() = registration.remove()
}
