/*
 * Builds Firestore paths for the signed-in user and keeps a local copy of the period-data
 * encryption flag. Each path embeds uid(), which throws NoUidException when FirebaseAuth has no
 * current user. buildPath takes an optional encryption choice and uses the cached flag when it is
 * null. That cached flag is updated by a snapshot listener on the user document, which is started
 * through detachListener and stopped on permission errors, a missing uid or clearEncryptionData.
 */
package com.fenrolor.pdcore.repository

import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.fenrolor.pdcore.utils.toIsoString
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import logging.Logger2
import org.joda.time.LocalDate

internal class FirestoreServiceImpl constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firestore: FirebaseFirestore
): FirestoreService {

    /**
     * Cached copy of the user document's periodDataEncrypted field. buildPath uses it whenever no
     * explicit encryption choice is given, so paths point at plain data until the first snapshot
     * arrives.
     */
    private var periodDataEncrypted = false
    /**
     * Current snapshot registration; detachListener replaces it, and it is removed on logout-like
     * errors and by clearEncryptionData.
     */
    private var encryptionListener: ListenerRegistration? = null

    /**
     * Starts listening to the encryption flag on the user document.
     * Returns null when no user id is available.
     */
    private fun attachListener(): ListenerRegistration? {
        try {
            // userDocument() calls uid(), so the NoUidException below comes from building the
            // path, before any listener is registered.
            return userDocument().addSnapshotListener { snapshot, firebaseException ->
                handleFlagUpdate(snapshot, firebaseException)
            }
        } catch (npe: NoUidException) {
            Logger2.tag("Encryption").d("User id is missing!")
            Logger2.tag("Encryption").d("Seems like user is logged out, removing listener!")
            // Removes whatever registration was stored earlier, since no new one could be made.
            encryptionListener?.remove()
            // however if we get NoUidException, maybe the user is in the process of logging out
        }
        return null
    }

    private fun handleFlagUpdate(snapshot: DocumentSnapshot?, firebaseException: FirebaseFirestoreException?) {
        // On any listener error the cached flag is left unchanged; only PERMISSION_DENIED also
        // stops listening.
        firebaseException?.also {
            if (it.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) {
                Logger2.tag("Encryption").w("Missing permissions to read encryption flag!")
                Logger2.tag("Encryption").d("Seems like user is logged out, removing listener!")
                encryptionListener?.remove()
            }
            return@handleFlagUpdate
        }
        // A missing snapshot, document or field becomes the string "null", which toBoolean reads
        // as false; only a value that prints as true, ignoring case, enables encryption.
        setEncryptionEnabled(snapshot?.data?.get("periodDataEncrypted").toString().toBoolean())
    }

    override fun uid(): String {
        return firebaseAuth.currentUser?.uid
            ?: throw NoUidException("User ID not available!")
    }

    override fun userDocument(): DocumentReference {
        return firestore.document("v0/data/user/${uid()}")
    }

    override fun periodCollection(isEncrypted: Boolean?): CollectionReference {
        return firestore.collection(buildPath("periods", isEncrypted))
    }

    override fun noteEventDocument(date: LocalDate, isEncrypted: Boolean?): DocumentReference {
        // Note event documents always use defaultVersion(), which is 1. The date's toIsoString
        // string is appended as the document id.
        val path = buildPath("events", isEncrypted, defaultVersion()) + "/${date.toIsoString()}"
        return firestore.document(path)
    }

    override fun noteEventCollection(isEncrypted: Boolean?, version: Int?): CollectionReference {
        return firestore.collection(buildPath("events", isEncrypted, version ?: defaultVersion()))
    }

    override fun deletionFlagDocument(): DocumentReference {
        return firestore.document("v0/data/data-deletion/${uid()}")
    }

    override fun pregnancyCollection(isEncrypted: Boolean?): CollectionReference {
        return firestore.collection(buildPath("pregnancies", isEncrypted))
    }

    override fun privateKeyAlias(): String {
        return "pd_private_key_${uid()}"
    }

    override fun isPeriodDataEncrypted(): Boolean = periodDataEncrypted
    fun setEncryptionEnabled(value: Boolean) { periodDataEncrypted = value }

    override fun clearEncryptionData() {
        Logger2.tag("Encryption").d("Removing key from keystore, listener and setting flag to false.")
        // The alias depends on uid(), so this needs a signed-in user and throws NoUidException
        // otherwise.
        KeyStoreCrypto.deleteKey(privateKeyAlias())
        encryptionListener?.remove()
        setEncryptionEnabled(false)
    }

    override fun detachListener() {
        // Stores the result of attachListener, which is null when there is no user id; the
        // previous registration is not removed here.
        encryptionListener = attachListener()
    }

    override fun baseVersion(): Int = 0

    override fun defaultVersion(): Int = 1

    /**
     * Example with uid abc: events, unencrypted, version 1 gives v1/data/user/abc/events; events,
     * encrypted, gives v0/encryptedData/user/abc/eventsCrypt, because the version prefix only
     * applies to unencrypted events; periods with null and a cached false flag gives
     * v0/data/user/abc/periods.
     */
    private fun buildPath(model: String, isEncryptionEnabled: Boolean?, version: Int? = null): String {
        val enabledEncryption = isEncryptionEnabled ?: periodDataEncrypted
        val path = run { if (enabledEncryption) "encryptedData" else "data" }
            .let { "$it/user" }
        val entity = run { if (enabledEncryption) model + "Crypt" else model}
        val periodVersion = if (model == "events" && !enabledEncryption && version != null) {
            "v$version"
        } else {
            "v0"
        }
        return "$periodVersion/$path/${uid()}/$entity"
    }

    companion object {}
}
