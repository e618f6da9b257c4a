/*
 * Serializable record of a displayed content item, read by Jackson, which skips unknown JSON
 * fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentDisplayed(val categoryId: String, val contentId: String, val timestampDismissed: Long, val visible: Boolean) : Serializable
