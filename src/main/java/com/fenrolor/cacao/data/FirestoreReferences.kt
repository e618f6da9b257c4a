package com.fenrolor.cacao.data

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

/**
 * FirestoreReferences collects static references to firestore collections or original
 * document references in the current application.
 */
object FirestoreReferences {
    /**
     * Deferred so FirebaseFirestore.getInstance() runs only when the first reference is built, not
     * when this object loads. By then the default Firebase app must be initialized.
     */
    private val firestoreLazy = lazy { FirebaseFirestore.getInstance() }
    /**
     * Token in the path templates below. replace() swaps every occurrence for the caller's uid,
     * and a uid containing "/" adds path segments.
     */
    private val UID_PLACEHOLDER = "{UID}"

    private val firestore: FirebaseFirestore
        get() = firestoreLazy.value

    private fun firestoreCollection(path: String): CollectionReference = firestore.collection(path)

    /**
     * UserDocument contains the reference for a user's document.
     */
    object UserDocument {
        // Three segments make this a collection. document(uid) gives the user document that the
        // per-user paths below sit under.
        private val userDocumentLazy = lazy { "/v0/data/user" }

        private val userDocumentPath: String
            get() = userDocumentLazy.value
        fun getUserDocument(uid: String): DocumentReference {
            return firestoreCollection(userDocumentPath).document(uid)
        }
    }

    object HeartRate {
        /** The object itself, as the insert and save actions name it. */
        val instance get() = this

        private val bpmLazy = lazy { "/v0/data/user/${UID_PLACEHOLDER}/heartrate/hr-epm/bpm" }
        private val cardiacCoherenceLazy =
            lazy { "/v0/data/user/${UID_PLACEHOLDER}/heartrate/hr-epm/cardiacCoherence" }
        private val respiratoryRateLazy =
            lazy { "/v0/data/user/${UID_PLACEHOLDER}/heartrate/hr-epm/respiratoryRate" }
        private val dailyAggregatesLazy =
            lazy { "/v0/data/user/${UID_PLACEHOLDER}/heartrate/hr-agg/agg-daily" }

        private val bpmPath: String
            get() = bpmLazy.value
        private val cardiacCoherencePath: String
            get() = cardiacCoherenceLazy.value
        private val respiratoryRatePath: String
            get() = respiratoryRateLazy.value
        private val dailyAggregatesPath: String
            get() = dailyAggregatesLazy.value

        /**
         * @return [CollectionReference] for a BPM collection from Firestore.
         */
        fun getBpmCollection(uid: String): CollectionReference {
            // For uid "abc" this yields "/v0/data/user/abc/heartrate/hr-epm/bpm", which has seven
            // segments. Firestore collection paths need an odd count, so each template must keep
            // that parity.
            return firestoreCollection(bpmPath.replace(UID_PLACEHOLDER, uid))
        }

        /**
         * @return [CollectionReference] for a cardiac coherence collection from Firestore.
         */
        fun getCardiacCoherenceCollection(uid: String): CollectionReference {
            return firestoreCollection(cardiacCoherencePath.replace(UID_PLACEHOLDER, uid))
        }

        /**
         * @return [DocumentReference] for the document for the specified date.
         */
        fun getDailyAggregateDocument(uid: String, date: String): DocumentReference {
            // The date string is used as the document ID as given. Callers must format it the same
            // way each time to reach the same document.
            return firestoreCollection(dailyAggregatesPath.replace(UID_PLACEHOLDER, uid)).document(date)
        }

        /**
         * @return [CollectionReference] for a daily aggregates collection from Firestore.
         */
        fun getDailyAggregatesCollection(uid: String): CollectionReference {
            return firestoreCollection(dailyAggregatesPath.replace(UID_PLACEHOLDER, uid))
        }

        /**
         * @return [CollectionReference] for the respiratory rate collection from Firestore.
         */
        fun getRespiratoryRateCollection(uid: String): CollectionReference {
            return firestoreCollection(respiratoryRatePath.replace(UID_PLACEHOLDER, uid))
        }
    }

    object Wellness {
        private val dailyAggregatesLazy =
            lazy { "/v0/data/user/${UID_PLACEHOLDER}/wellness/well-agg/well-agg-daily" }
        private val dailyAggregatesPath: String
            get() = dailyAggregatesLazy.value

        /**
         * @return [DocumentReference] for the document for the specified date.
         */
        fun getDailyAggregateDocument(uid: String, date: String): DocumentReference {
            return firestoreCollection(dailyAggregatesPath.replace(UID_PLACEHOLDER, uid)).document(date)
        }

        /**
         * @return [CollectionReference] for a daily aggregates collection from Firestore.
         */
        fun getDailyAggregatesCollection(uid: String): CollectionReference {
            return firestoreCollection(dailyAggregatesPath.replace(UID_PLACEHOLDER, uid))
        }
    }

    /**
     * PeriodEvents contains references for the diary events of a user, one document per day.
     */
    object PeriodEvents {
        private val EVENTS_PATH = "/v0/data/user/$UID_PLACEHOLDER/events"

        /**
         * @return [DocumentReference] for the document for the specified date.
         */
        fun getCollection(uid: String, date: String): DocumentReference {
            return firestoreCollection(
                EVENTS_PATH.replace(
                    UID_PLACEHOLDER, uid
                )
            ).document(date)
        }
    }

    object Content {
        private val categoryForUserPathLazy =
            lazy { "/v0/data/user/${UID_PLACEHOLDER}/content" }


        private val categoryForUserPath: String
            get() = categoryForUserPathLazy.value

        /**
         * The category ID comes before the uid here, unlike the other getters. Both are Strings,
         * so swapped arguments still compile.
         */
        fun getCategoryDocument(category_id: String, uid: String): DocumentReference {
            return firestoreCollection(
                categoryForUserPath.replace(
                    UID_PLACEHOLDER, uid
                )
            ).document(category_id)
        }
    }
}
