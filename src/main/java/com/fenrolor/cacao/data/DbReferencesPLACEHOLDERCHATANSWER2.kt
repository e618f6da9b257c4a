/*
 * Returns the fixed literal "{CHAT_ANSWER}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCHATANSWER: Function0<String> {
    /** PLACEHOLDER_CHAT_ANSWER */
    override fun invoke(): String {
        return "{CHAT_ANSWER}"
    }
}
