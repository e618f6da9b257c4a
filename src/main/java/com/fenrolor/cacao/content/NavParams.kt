package com.fenrolor.cacao.content

/**
 * Carried by ShowProgram, ShowVideo and ShowBundle into their states unchanged.
 */
data class NavParams(
        val contentId: String,
        val locked: Boolean)
