/*
 * Describes one video as Jackson reads it from JSON, with unknown keys ignored, the description
 * defaulting to empty, and title and URLs non-null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Video(
    val title: String,
    val description: String = "",
    val url_hls: String,
    val url_thumb: String,
    val url_thumb_small: String,
    val duration: String?,
    val short: String?,
    val meditation_type: String?,
    val activity_type: String?,
    val likes: String?,
) : Serializable
