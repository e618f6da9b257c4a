/*
 * Holds a bundle's title, instructions, thumbnail links and optional intro link, duration and
 * short text, mapped from JSON with unknown fields ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Bundle(
    val title: String,
    val description: String = "",
    val instructions: String,
    val url_thumb: String,
    val url_intro: String?,
    val url_thumb_small: String,
    val duration: String?,
    val short: String?,
) : Serializable
