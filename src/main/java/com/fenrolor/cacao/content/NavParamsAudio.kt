/*
 * Serializable audio screen parameters: content id plus confirmation flag.
 */
package com.fenrolor.cacao.content

import java.io.Serializable

data class NavParamsAudio(
        val contentId: String,
        val showConfirmation: Boolean) : Serializable
