/*
 * Holds the content of an insight: the title and call to action default to empty, while the
 * images, tag and action may be null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * userSubscribed is the only var, so it can be changed after the object is built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InsightModel(
        val action: InsightAction? = null,
        val tagTitle: String? = null,
        val iconImage: String? = null,
        val title: String = "",
        val callToAction: String = "",
        val gradientImage: String? = null,
        val backgroundImage: String? = null,
        val premium: Boolean = false,
        var userSubscribed: Boolean = false
)
