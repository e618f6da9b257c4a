/*
 * One exercise's text fields plus stream and thumbnail URLs; only likes may be null, and unknown
 * JSON fields are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Exercise(
    val equipment: String,
    val instructions: String,
    val likes: String?,
    val muscle_group: String,
    val tips: String,
    val title: String,
    val type: String,
    val url_hls: String,
    val url_thumb: String
) : Serializable
