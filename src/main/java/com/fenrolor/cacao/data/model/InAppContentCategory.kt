/*
 * Holds a content category parsed from JSON, whose summary and icon URL may be null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentCategory(
        val name: String,
        val summary: String?,
        val iconUrl: String?,
        val primaryColor: String
) : Serializable
