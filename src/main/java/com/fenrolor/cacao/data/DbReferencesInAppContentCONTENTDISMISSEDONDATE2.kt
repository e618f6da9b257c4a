/*
 * Builds the dismissed content path for one user and one day; DbReferences.date() is called on
 * every invoke and supplies the last segment.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCONTENTDISMISSEDONDATE: Function0<String> {
    /** InAppContent.CONTENT_DISMISSED_ON_DATE */
    override fun invoke(): String {
        return DbReferences.dataBase + "/fenrolorContent/content/dismissed/" + DbReferences.userId + "/" + DbReferences.date()
    }
}
