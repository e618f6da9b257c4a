/*
 * Builds the category list path under contentBase for the current locale; unlike CATEGORIES, it
 * has no userId suffix.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCATEGORIESNEW: Function0<String> {
    /** InAppContent.CATEGORIES_NEW */
    override fun invoke(): String {
        return DbReferences.contentBase + "/fenrolorContent/" + DbReferences.locale + "/categories/list"
    }
}
