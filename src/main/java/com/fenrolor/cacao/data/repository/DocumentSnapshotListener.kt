/*
 * Turns Firestore document snapshot callbacks into emissions on an RxJava emitter of
 * WellnessDailyAggregate values. An event carrying an existing document emits the mapped
 * aggregate. A snapshot of an absent document emits null. A mapping exception or a Firestore error
 * ends the stream through onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.WellnessDailyAggregate
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import rx.Emitter

internal class DocumentSnapshotListener(private val emitter: Emitter<WellnessDailyAggregate?>) : EventListener<DocumentSnapshot> {
    override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (snapshot != null) {
            if (snapshot.exists()) {
                try {
                    val aggregate: WellnessDailyAggregate? = snapshot.toObject(WellnessDailyAggregate::class.java)
                    emitter.onNext(aggregate)
                } catch (ex: Exception) {
                    emitter.onError(ex)
                }
            } else {
                // A missing document emits null rather than failing, so observers see a day with
                // no written data as an empty value.
                emitter.onNext(null)
            }
        }
        if (error != null) {
            emitter.onError(error)
        }
    }
}
