/*
 * Declares the Firestore paths, key alias, encryption flag access and listener control for the
 * current user; in FirestoreServiceImpl a null isEncrypted picks the path variant from the cached
 * encryption flag.
 */
package com.fenrolor.pdcore.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import org.joda.time.LocalDate

interface FirestoreService {

    fun uid(): String

    fun userDocument(): DocumentReference

    fun periodCollection(isEncrypted: Boolean? = null): CollectionReference

    /**
     * In FirestoreServiceImpl a null version falls back to defaultVersion().
     */
    fun noteEventCollection(isEncrypted: Boolean? = null, version: Int? = null): CollectionReference

    fun noteEventDocument(date: LocalDate, isEncrypted: Boolean? = null): DocumentReference

    fun deletionFlagDocument(): DocumentReference

    fun pregnancyCollection(isEncrypted: Boolean? = null): CollectionReference

    fun privateKeyAlias(): String

    fun isPeriodDataEncrypted(): Boolean

    fun clearEncryptionData()

    fun detachListener()

    fun baseVersion(): Int

    fun defaultVersion(): Int
}
