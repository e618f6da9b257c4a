/*
 * Runs a callback with the signed-in user id held by CacaoApplication and throws NoUidException
 * when none is set. Two objects repeat the same call under other names.
 */
package com.fenrolor.cacao.util

import com.fenrolor.cacao.CacaoApplication

fun withUid(action: (uid: String) -> Unit) {
    val uid = CacaoApplication.firebaseUserId;
    if (uid != null) {
        action(uid)
    } else {
        // The action is skipped entirely here.
        throw NoUidException("Uid is null!")
    }
}

/**
 * The same call under the names the repositories use.
 */
object UidUtils {
    fun withUid(action: (uid: String) -> Unit) = com.fenrolor.cacao.util.withUid(action)
}

object FieldsEventValue {
    fun withUid(action: (uid: String) -> Unit) = com.fenrolor.cacao.util.withUid(action)
}
