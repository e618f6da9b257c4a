/*
 * Serializable screen parameters: a content id and its locked flag.
 */
package com.fenrolor.cacao.content

import java.io.Serializable

data class NavParams(
        val contentId: String,
        val locked: Boolean) : Serializable
