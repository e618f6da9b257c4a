/*
 * Serializable record of one video: like state, a like count held as a string, text fields,
 * thumbnail and HLS stream URLs, and optional meditation and activity types.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentVideo(
    val id: String,
    val liked_by_user: Boolean,
    val likes: String,
    val title: String,
    val duration: String,
    val description: String,
    val short: String,
    val url_thumb: String,
    val url_thumb_small: String,
    val url_hls: String,
    val meditation_type: String?,
    val activity_type: String?
) : Serializable
