package com.fenrolor.cacao.content

import java.io.Serializable

/**
 * Carried by ShowSection into State.Section: the category and section whose items the section
 * screen lists, and its title, as SectionActivity.createIntent takes them.
 */
data class SectionParams(
        val categoryName: String,
        val sectionName: String,
        val sectionTitle: String) : Serializable
