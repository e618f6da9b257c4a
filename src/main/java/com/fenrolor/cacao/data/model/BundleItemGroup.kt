/*
 * Gathers BundleItem entries under a group name and description, mapped from JSON ignoring unknown
 * fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class BundleItemGroup(
    val description: String = "",
    val group: String,
    val content_list: List<BundleItem>,
) : Serializable
