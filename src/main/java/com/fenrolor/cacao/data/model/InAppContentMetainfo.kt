/*
 * Holds the calorie count and tags of in-app content, with the tags arriving as a single string.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentMetainfo(
        val calories: Int,
        val tags: String
): Serializable
