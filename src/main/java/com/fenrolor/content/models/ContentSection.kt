/*
 * Serializable section record with an id, optional title, a type string and an optional item show
 * count.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentSection(
    val id: String,
    val title: String?,
    val type: String,
    val item_show_count: Int?
) : Serializable
