/*
 * One entry in a section: an id, a type, and a free flag that defaults to false.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentSectionItem(
    val id: String = "",
    val type: String = "",
    val free: Boolean = false
) : Serializable {

}
