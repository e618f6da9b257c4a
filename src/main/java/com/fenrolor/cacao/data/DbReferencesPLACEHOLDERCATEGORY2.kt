/*
 * Returns the fixed literal "{CATEGORY}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCATEGORY: Function0<String> {
    /** PLACEHOLDER_CATEGORY */
    override fun invoke(): String {
        return "{CATEGORY}"
    }
}
