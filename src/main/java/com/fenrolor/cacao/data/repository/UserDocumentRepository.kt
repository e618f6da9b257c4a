/*
 * Reads and writes the signed-in user's Firestore user document. The read side switches on
 * uidObservable and attaches a separate snapshot listener for each uid. Each snapshot is converted
 * from UserDocumentIdentity to the domain UserDocument, and the derived streams pick single fields
 * out of it. The write side builds a nested map on each call and applies it with
 * SetOptions.merge(), so only the given fields change and the rest of the document is kept.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.LocalData
import com.fenrolor.cacao.data.model.UserDocument
import com.fenrolor.cacao.data.model.UserDocumentIdentity
import com.fenrolor.cacao.util.UidUtils
import com.google.firebase.firestore.SetOptions
import org.joda.time.DateTime
import rx.Emitter
import rx.Observable

class UserDocumentRepository(private val uidObservable: Observable<String>) {

    companion object {

        /**
         * Bridges the listener callbacks into an Observable. BackpressureMode.LATEST keeps only
         * the newest snapshot when the subscriber falls behind.
         */
        private fun observeUserDocument(uid: String): Observable<UserDocument> {
            val userDocumentRef = FirestoreReferences.UserDocument.getUserDocument(uid)

            // Emits null while the document does not exist; the listener is removed on unsubscribe.
            return Observable.create<UserDocumentIdentity?>({ emitter ->
                val listener = userDocumentRef.addSnapshotListener { value, exception ->

                    when {
                        value != null -> {
                            if (value.exists()) {
                                try {
                                    // If the document's fields don't fit UserDocumentIdentity,
                                    // toObject throws and the exception is sent on as a stream
                                    // error.
                                    emitter.onNext(value.toObject(UserDocumentIdentity::class.java))
                                } catch (e: Exception) {
                                    emitter.onError(e)
                                }
                            } else {
                                emitter.onNext(null)
                            }
                        }
                    }

                    exception?.let { emitter.onError(it) }
                }

                emitter.setCancellation {
                    listener.remove()
                }
            }, Emitter.BackpressureMode.LATEST).map { it.toDomainUserDocument() }
        }

        /**
         * A null identity, which comes from a missing document, is also passed to
         * UserDocument.from. The mapped stream therefore carries whatever that factory makes of
         * null.
         */
        private fun UserDocumentIdentity?.toDomainUserDocument(): UserDocument = UserDocument.from(this)
    }

    /**
     * Stores null in the field, and the merge leaves every other field of the document untouched.
     */
    fun deleteActivityMeditationLastChange() {
        UidUtils.withUid { uid ->
            FirestoreReferences.UserDocument.getUserDocument(uid)
                .set(mapOf("customActivityMeditationLastChange" to null), SetOptions.merge())
        }
    }

    val activityMeditationLastChange: Observable<DateTime?>
        get() = userDocument
            .map { userDocument: UserDocument? -> userDocument?.customActivityMeditationLastChange }

    /**
     * When a new uid arrives, switchMap drops the previous uid's stream, which fires
     * setCancellation and removes that listener. Each access of this getter builds a new chain and
     * so attaches its own listener.
     */
    val userDocument: Observable<UserDocument>
        get() = uidObservable.switchMap { uid ->
            return@switchMap observeUserDocument(uid)
        }

    val localData: Observable<LocalData?>
        get() = userDocument
            .map { userDocument: UserDocument? -> userDocument?.local }

    fun setTutorialVersion(value: Int) {
        UidUtils.withUid { uid ->
            FirestoreReferences.UserDocument.getUserDocument(uid)
                .set(mapOf("local" to mapOf("tutorialVersion" to value)), SetOptions.merge())
        }
    }

    /**
     * The timestamp is stored as epoch milliseconds from DateTime.millis under the nested local
     * map. The merge combines it with any fields already in local.
     */
    fun saveFirstIvyPaired(time: DateTime) {
        UidUtils.withUid { uid ->
            FirestoreReferences.UserDocument.getUserDocument(uid)
                .set(mapOf("local" to mapOf("firstIvyPairedTimestamp" to time.millis)), SetOptions.merge())
        }
    }

    fun saveLastIvyPaired(time: DateTime, bluetoothAddress: String) {
        UidUtils.withUid { uid ->
            FirestoreReferences.UserDocument.getUserDocument(uid)
                .set(
                    mapOf(
                        "local" to mapOf(
                            "lastIvyPairedTimestamp" to time.millis,
                            "lastIvyPairedBluetoothAddress" to bluetoothAddress
                        )
                    ), SetOptions.merge()
                )
        }
    }
}
