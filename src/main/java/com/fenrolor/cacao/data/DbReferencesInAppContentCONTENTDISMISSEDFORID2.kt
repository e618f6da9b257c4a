/*
 * Appends "/" and the literal from DbReferencesPLACEHOLDERCONTENTID to the dismissed-on-date path
 * held in DbReferences.InAppContent.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCONTENTDISMISSEDFORID: Function0<String> {
    /** InAppContent.CONTENT_DISMISSED_FOR_ID */
    override fun invoke(): String {
        return DbReferences.InAppContent.contentDismissedOnDatePath + "/" + DbReferencesPLACEHOLDERCONTENTID()
    }
}
