/*
 * One section listing content items; title and type can still be changed after parsing.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentSection(
    val id: String = "",
    var title: String? = null,
    var type: String = "",
    val item_show_count: Int? = null,
    val items: List<ContentSectionItem> = emptyList()
) : Serializable {

}
