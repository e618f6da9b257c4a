/*
 * Describes one category entry as serializable JSON data: display text, thumbnail URLs, optional
 * placement flags and optional action fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * Unknown JSON properties are ignored rather than failing the read; action, button_title and
 * target default to null when not given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryItem(
    val id: String,
    val difficulty: String,
    val duration: String,
    val exercises: Int,
    val free: Boolean,
    val likes: String?,
    val placements: LinkedHashMap<String, Boolean>?,
    val short: String,
    val tag: String,
    val title: String,
    val type: String,
    val section: String?,
    val url_thumb: String,
    val url_thumb_small: String,
    val description: String?,
    val action: String? = null,
    val button_title: String? = null,
    val target: String? = null,
) : Serializable
