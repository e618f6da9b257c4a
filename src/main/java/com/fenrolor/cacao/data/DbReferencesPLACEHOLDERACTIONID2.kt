/*
 * Returns the fixed literal "{ACTION_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERACTIONID: Function0<String> {
    /** PLACEHOLDER_ACTION_ID */
    override fun invoke(): String {
        return "{ACTION_ID}"
    }
}
