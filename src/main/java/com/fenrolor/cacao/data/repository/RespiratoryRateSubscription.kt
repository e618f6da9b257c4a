/*
 * Removing the registration on cancel detaches the respiratory rate listener from Firestore.
 */
package com.fenrolor.cacao.data.repository

import com.google.firebase.firestore.ListenerRegistration
import rx.functions.Cancellable

class RespiratoryRateSubscription(private val registration: ListenerRegistration) : Cancellable {
    override fun cancel() = registration.remove()
}
