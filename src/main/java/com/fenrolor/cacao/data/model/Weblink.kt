/*
 * Holds a web link's title, address and two thumbnail addresses; duration, short text and likes
 * may be null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Jackson skips unknown JSON properties instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Weblink(
    val title: String,
    val url: String,
    val url_thumb: String,
    val url_thumb_small: String,
    val duration: String?,
    val short: String?,
    val likes: String?
) : Serializable
