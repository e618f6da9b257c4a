/*
 * Returns the fixed literal "{CATEGORY_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCATEGORYID: Function0<String> {
    /** PLACEHOLDER_CATEGORY_ID */
    override fun invoke(): String {
        return "{CATEGORY_ID}"
    }
}
