/*
 * Serializable bundle of URL, content id, title and confirmation-dialog flag for playback.
 */
package com.fenrolor.cacao.content.video

import java.io.Serializable

data class NavParamsVideo(val url: String, val content_id: String, val title: String, val show_confirmation_dialog: Boolean) : Serializable
