package com.fenrolor.cacao.content

/**
 * Carried by ShowAudio into State.Audio unchanged.
 */
data class NavParamsAudio(
        val contentId: String,
        val showConfirmation: Boolean)
