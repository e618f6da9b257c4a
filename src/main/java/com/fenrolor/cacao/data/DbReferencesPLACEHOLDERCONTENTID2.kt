/*
 * Returns the fixed literal "{CONTENT_ID}", which the dismissed-for-id and skipped-for-id paths
 * append.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERCONTENTID: Function0<String> {
    /** PLACEHOLDER_CONTENT_ID */
    override fun invoke(): String {
        return "{CONTENT_ID}"
    }
}
