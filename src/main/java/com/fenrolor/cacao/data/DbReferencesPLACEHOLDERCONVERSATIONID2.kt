/*
 * Returns the fixed literal "{CONVERSATION_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCONVERSATIONID: Function0<String> {
    /** PLACEHOLDER_CONVERSATION_ID */
    override fun invoke(): String {
        return "{CONVERSATION_ID}"
    }
}
