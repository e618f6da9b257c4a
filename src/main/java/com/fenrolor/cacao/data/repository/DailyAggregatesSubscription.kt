/*
 * Stops the daily aggregates query listener when Rx cancels, by removing its registration.
 */
package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

class DailyAggregatesSubscription(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel() = registration.remove()
}
