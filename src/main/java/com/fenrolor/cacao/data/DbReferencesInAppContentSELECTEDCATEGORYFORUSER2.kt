/*
 * Builds the path to the user's selected category under dataBase, with a fixed "/current" segment
 * after userId.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentSELECTEDCATEGORYFORUSER: Function0<String> {
    /** InAppContent.SELECTED_CATEGORY_FOR_USER */
    override fun invoke(): String {
        return DbReferences.dataBase + "/fenrolorContent/categories/selected/" + DbReferences.userId + "/current"
    }
}
