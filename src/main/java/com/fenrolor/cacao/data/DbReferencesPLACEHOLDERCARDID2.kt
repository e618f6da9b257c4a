/*
 * Returns the fixed literal "{CARD_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCARDID: Function0<String> {
    /** PLACEHOLDER_CARD_ID */
    override fun invoke(): String {
        return "{CARD_ID}"
    }
}
