/*
 * Describes one audio item with its title, links and optional details.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Title, audio link and both thumbnail links must be non-null, while short, duration, both types
 * and likes may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Audio(
    val title: String,
    val short: String?,
    val url_audio: String,
    val url_thumb: String,
    val url_thumb_small: String,
    val duration: String?,
    val meditation_type: String?,
    val activity_type: String?,
    val likes: String?
) : Serializable
