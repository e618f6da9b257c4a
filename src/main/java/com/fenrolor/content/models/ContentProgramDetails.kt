/*
 * Holds a program's full detail record as a serializable value in which every field is required;
 * unlike ContentItem, no field has a default or accepts null.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentProgramDetails(
    val id: String,
    val liked_by_user: Boolean,
    val title: String,
    val views: String,
    val likes: String,
    val exercises: Int,
    val muscle_group: String,
    val duration: String,
    val type: String,
    val intensity: String,
    val equipment: String,
    val url_thumb: String,
    val url_intro: String,
    val created_by: String,
    val short: String,
    val tag: String,
    val description: String
) : Serializable
