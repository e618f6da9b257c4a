/*
 * Returns the fixed literal "{CHAT_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCHATID: Function0<String> {
    /** PLACEHOLDER_CHAT_ID */
    override fun invoke(): String {
        return "{CHAT_ID}"
    }
}
