/*
 * Streams the current user's feedback messages for a category from the Firebase database and marks
 * single messages as seen. Each uid emitted by the constructor's observable re-targets the read to
 * that user's messages path. Snapshots become typed entries, and activeMessages also filters and
 * sorts them.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.FeedbackMessage
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import app.firebase.storage.DataFactory
import rx.Observable

class FeedbackMessageRepository(
    private val uidObservable: Observable<String>
) {
    /**
     * distinctUntilChanged skips an emission whose filtered, sorted list equals the previous one.
     */
    fun activeMessages(category: String): Observable<List<Data<FeedbackMessage>>> {
        return messages(category)
            .map(::filterAndSortByPriority)
            .distinctUntilChanged()
    }

    /**
     * switchMap drops the previous uid's subscription, so a new uid never receives messages from
     * the old one.
     */
    fun messages(category: String): Observable<List<Data<FeedbackMessage>>> {
        return uidObservable.switchMap { uid -> messagesForUid(category, uid) }
    }

    /**
     * Only the status child is overwritten, and since "seen" is not "dismissed", the message stays
     * in activeMessages.
     */
    fun setToSeen(category: String, messageId: String) {
        UidUtils.withUid { uid ->
            DbReferences.Feedback
                .messageRef(uid, category, messageId)
                .child("status")
                .setValue("seen")
        }
    }

    companion object {
        // Drops dismissed messages and orders the rest by descending priority.
        private fun filterAndSortByPriority(list: List<Data<FeedbackMessage>>): List<Data<FeedbackMessage>> = list
            .filter { it.value()!!.status != "dismissed" }
            .sortedByDescending { it.value()!!.priority }

        private fun messagesForUid(
            category: String,
            uid: String
        ): Observable<List<Data<FeedbackMessage>>> = RxFirebase
            .observeValue(DbReferences.Feedback.messagesRef(uid, category))
            .map(::toMessages)

        /**
         * The !! calls in filterAndSortByPriority rely on this filter having removed entries with
         * a null value.
         */
        private fun toMessages(snapshot: DataSnapshot): List<Data<FeedbackMessage>> = snapshot.children
            .map { child -> DataFactory.fromSnapshot(child, FeedbackMessage::class.java) }
            .filter { it.value() != null }
    }
}
