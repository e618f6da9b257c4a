/*
 * Holds an action type string, empty by default, and optional nested info.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class InsightAction(
        val info: InsightActionInfo? = null,
        val type: String = ""
)
