/*
 * Reads one day's period event for a user from Firestore once and hands the result to a callback.
 * An instance is a function of the uid, so it can be passed to code that supplies the current uid.
 * invoke starts the read, and the success or failure listener then calls the callback with the
 * event, or with null.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.PeriodEvent
import com.google.firebase.firestore.DocumentSnapshot
import logging.Logger2
import dates.DateKeys
import org.joda.time.LocalDate

internal class EventFetcher(
        private val date: LocalDate,
        private val callback: (PeriodEvent?) -> Unit
) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.PeriodEvents.getCollection(uid, DateKeys.key(date))
                .get()
                .addOnSuccessListener { dispatchSnapshot(callback, it) }
                .addOnFailureListener { dispatchError(callback, it) }
    }

    private fun dispatchSnapshot(callback: (PeriodEvent?) -> Unit, snapshot: DocumentSnapshot) {
        // A day with no stored document is not an error; it gives null, the same as a failed read.
        if (snapshot.exists()) {
            callback(snapshot.toObject(PeriodEvent::class.java))
        } else {
            callback(null)
        }
    }

    /**
     * The exception is only logged, so callers cannot tell a failed read from a missing day.
     */
    private fun dispatchError(callback: (PeriodEvent?) -> Unit, exception: Exception) {
        Logger2.log(exception.toString())
        callback(null)
    }
}
