/*
 * Turns Firestore query snapshot callbacks into emissions on an RxJava emitter of
 * WellnessDailyAggregate lists. Each snapshot is mapped document by document into a new list,
 * which is emitted whole. A query with no matches emits an empty list. A mapping exception or a
 * Firestore error ends the stream through onError.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.WellnessDailyAggregate
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import rx.Emitter

internal class QuerySnapshotListener(private val emitter: Emitter<List<WellnessDailyAggregate?>>) : EventListener<QuerySnapshot> {
    override fun onEvent(querySnapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (querySnapshot != null) {
            // A fresh list per event means each emission holds the full current result set, not a
            // delta.
            val payload: MutableList<WellnessDailyAggregate?> = ArrayList()
            try {
                for (snapshot in querySnapshot) {
                    val aggregate: WellnessDailyAggregate? = snapshot.toObject(WellnessDailyAggregate::class.java)
                    payload.add(aggregate)
                }
            } catch (ex: Exception) {
                emitter.onError(ex)
                // Returning here stops a partly mapped list from being emitted after the stream
                // has already failed.
                return
            }
            emitter.onNext(payload)
        }
        if (error != null) {
            emitter.onError(error)
        }
    }
}
