package com.fenrolor.cacao.content

/**
 * Carried by ShowAudio into State.Audio unchanged.
 */
data class NavParamsAudio(
        val content_id: String,
        val show_confirmation: Boolean)
