/*
 * Describes a program's metadata as read by Jackson, which ignores unknown fields; title, type,
 * url_thumb, url_intro and url_thumb_small must be present, while every other field may be null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProgramDetails(
    val created_by: String?,
    val duration: String?,
    val equipment: String?,
    val exercises: Int?,
    val intensity: String?,
    val likes: String?,
    val muscle_group: String?,
    val short: String?,
    val tag: String?,
    val title: String,
    val type: String,
    val url_thumb: String,
    val url_intro: String,
    val views: String?,
    val url_thumb_small: String,
    val description: String?,
    ) : Serializable
