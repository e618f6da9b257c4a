/*
 * Builds the user's content list path from contentBase, locale and userId, all read when invoke
 * runs.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInAppContentCONTENT: Function0<String> {
    /** InAppContent.CONTENT */
    override fun invoke(): String {
        return DbReferences.contentBase + "/fenrolorContent/" + DbReferences.locale + "/content/list/" + DbReferences.userId
    }
}
