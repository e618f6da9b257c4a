/*
 * Turns Firestore documents into model objects through a Moshi adapter. A document with an "iv"
 * field is treated as encrypted: its "data" string is decrypted by KeyStoreCrypto under the key
 * alias and then parsed as JSON, while any other document map is converted directly. Every
 * failure, including a missing alias, yields null, so toObjectList silently drops unreadable
 * documents.
 */
package com.fenrolor.pdcore.utils

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.squareup.moshi.JsonAdapter

object FirestoreConverters {
fun <T> toObject(snapshot: DocumentSnapshot, classAdapter: JsonAdapter<T>, keyAlias: String?): T? {
    try {
        val snapshotMap = snapshot.data
        return if (snapshotMap != null && snapshotMap.containsKey("iv")) {
            if (keyAlias == null) throw UnsupportedOperationException("Missing key alias!")
            val iv = snapshotMap["iv"] as? String
            val encryptedData = snapshot.get("data") as? String

            if (iv != null && encryptedData != null) {
                KeyStoreCrypto.decrypt(KeyStoreCrypto.EncryptedData(iv, encryptedData), keyAlias)?.let {
                    classAdapter.fromJson(it)
                }
            } else throw UnsupportedOperationException("Missing iv or encrypted data for object!")
        } else {
            classAdapter.fromJsonValue(snapshotMap)
        }
    } catch (e: Exception) {
        return null
    }
}
}

fun <T> QuerySnapshot.toObjectList(classAdapter: JsonAdapter<T>, keyAlias: String?): List<T> =
        this.documents.mapNotNull { FirestoreConverters.toObject(it, classAdapter, keyAlias) }
