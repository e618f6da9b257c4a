/*
 * Appends "/" and the literal from DbReferencesPLACEHOLDERCONTENTID to the skipped-on-date path
 * held in DbReferences.InAppContent.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCONTENTSKIPPEDFORID: Function0<String> {
    /** InAppContent.CONTENT_SKIPPED_FOR_ID */
    override fun invoke(): String {
        return DbReferences.InAppContent.contentSkippedOnDatePath + "/" + DbReferencesPLACEHOLDERCONTENTID()
    }
}
