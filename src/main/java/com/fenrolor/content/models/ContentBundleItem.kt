/*
 * Holds one entry within a group, with its type, thumbnail and titles, serializable for passing
 * around.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentBundleItem(
        val group: String,
        val group_subtitle: String,
        val id: String,
        val type: String,
        val url_thumb: String,
        val title: String,
        val subtitle: String
) : Serializable
