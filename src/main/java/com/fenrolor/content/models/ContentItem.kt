/*
 * Models one content entry of a category section as a serializable value, with a factory for the
 * section's "show more" entry built from the same type.
 */
package com.fenrolor.content.models

import java.io.Serializable

/**
 * Only id, type, both thumbnails, category and section are required; other fields default to empty
 * strings, zero or false, except free (true) and description (null).
 */
data class ContentItem(
    val id: String,
    val firebase_for_user: Boolean = false,
    val firebase_path: String = "",
    val difficulty: String = "",
    val exercises: Int = 0,
    val free: Boolean = true,
    val locked: Boolean = false,
    val likes: String = "",
    val duration: String = "",
    val short_info: String = "",
    val tag: String = "",
    val title: String = "",
    val type: String,
    val url_thumb: String,
    val url_thumb_small: String,
    val liked_by_user: Boolean = false,
    val category: String,
    val section: String,
    val description: String? = null,
    val action: String = "",
    val button_title: String = "",
    val target: String = ""
) : Serializable {

    companion object {
        // Builds the "show_more" placeholder item of a section, using the image for both thumbnails.
        fun createShowMoreItem(
            section_id: String,
            category: String,
            image_url: String,
            description: String,
        ): ContentItem {
            // Omitted fields keep their defaults, so this entry is free, unlocked and has an empty
            // title.
            return ContentItem(
                id = "show_more",
                type = "show_more",
                url_thumb = image_url,
                url_thumb_small = image_url,
                category = category,
                section = section_id,
                description = description
            )
        }
    }
}
