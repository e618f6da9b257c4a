/*
 * Returns the insight-tags path, also fixed to "en", ending in whatever
 * DbReferences.PLACEHOLDER_TAG holds.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInsightsINSIGHTTAGS: Function0<String> {
    /** Insights.INSIGHT_TAGS */
    override fun invoke(): String {
        return "/v1/content/en/insight-tags/" + DbReferences.PLACEHOLDER_TAG
    }
}
