/*
 * Describes an item by title, thumbnail URLs, optional description and short text. Extra JSON
 * fields are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class None(
    val title: String,
    val description: String?,
    val url_thumb: String,
    val url_thumb_small: String,
    val short: String?
) : Serializable
