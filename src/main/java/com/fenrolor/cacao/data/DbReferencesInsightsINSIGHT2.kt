/*
 * Returns the insight path with a hard-coded "en" segment rather than DbReferences.locale, ending
 * in PLACEHOLDER_INSIGHT_ID.
 */
package com.fenrolor.cacao.data

internal object DbReferencesInsightsINSIGHT: Function0<String> {
    /** Insights.INSIGHT */
    override fun invoke(): String {
        return "/v1/content/en/insights/" + DbReferences.PLACEHOLDER_INSIGHT_ID
    }
}
