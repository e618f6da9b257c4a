/*
 * Every field has a default, so JSON keys that are missing keep these values, and skipSplash stays
 * true when absent.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class InsightActionInfo(
        val contentId: String = "",
        val skipSplash: Boolean = true,
        val thumbnail: String? = null,
        val type: String = ""
)
