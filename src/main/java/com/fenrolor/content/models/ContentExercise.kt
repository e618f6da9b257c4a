/*
 * Five immutable strings describing one exercise, compared by value and Java-serializable.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentExercise(
    val group: String,
    val group_subtitle: String,
    val url_thumb: String,
    val title: String,
    val subtitle: String
) : Serializable
