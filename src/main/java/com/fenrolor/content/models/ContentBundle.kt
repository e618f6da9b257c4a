/*
 * Holds one bundle's id, like state, texts, thumbnail and intro link, serializable for passing
 * around.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentBundle(
        val id: String,
        val liked_by_user: Boolean,
        val title: String,
        val description: String,
        val instructions: String,
        val url_thumb: String,
        val url_intro: String
) : Serializable
