/*
 * Immutable string details for one exercise, adding an id beyond ContentExercise's fields.
 */
package com.fenrolor.content.models

import java.io.Serializable

/**
 * All fields are non-null Strings.
 */
data class ContentExerciseDetails(
    val id: String,
    val group: String,
    val group_subtitle: String,
    val equipment: String,
    val instructions: String,
    val muscle_group: String,
    val tips: String,
    val title: String,
    val type: String,
    val url_thumb: String,
    val url_hls: String
) : Serializable
