/*
 * Holds one audio item's text and links, all nullable and serializable for passing around.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentAudio(
        val title: String?,
        val short: String?,
        val url_audio: String?,
        val url_thumb: String?,
        val meditation_type: String?,
        val activity_type: String?
) : Serializable
