package com.fenrolor.cacao.content

/**
 * Carried by ShowProgram, ShowVideo and ShowBundle into their states unchanged.
 */
data class NavParams(
        val content_id: String,
        val locked: Boolean)
