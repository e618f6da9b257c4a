/*
 * Returns the fixed literal "{BUNDLE_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERBUNDLEID: Function0<String> {
    /** PLACEHOLDER_BUNDLE_ID */
    override fun invoke(): String {
        return "{BUNDLE_ID}"
    }
}
