/*
 * Builds the user's category list path under DbReferences.contentBase, inserting
 * DbReferences.locale and ending with DbReferences.userId.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCATEGORIES: Function0<String> {
    /** InAppContent.CATEGORIES */
    override fun invoke(): String {
        return DbReferences.contentBase + "/fenrolorContent/" + DbReferences.locale + "/categories/list/" + DbReferences.userId
    }
}
