/*
 * Builds the skipped content path for one user and one day; DbReferences.date() is called on every
 * invoke and supplies the last segment.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCONTENTSKIPPEDONDATE: Function0<String> {
    /** InAppContent.CONTENT_SKIPPED_ON_DATE */
    override fun invoke(): String {
        return DbReferences.dataBase + "/fenrolorContent/content/skipped/" + DbReferences.userId + "/" + DbReferences.date()
    }
}
