/*
 * A titled category of content sections, parsed from JSON.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Defaults let absent JSON keys become empty values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentCategory(
    val category_id: String = "",
    val title: String = "",
    val sections: List<ContentSection> = listOf()
) : Serializable {

}
