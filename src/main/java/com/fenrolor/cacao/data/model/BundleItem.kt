/*
 * One entry of a BundleItemGroup's content list, mapped from JSON with unknown fields ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class BundleItem(
    val id: String,
    val short: String,
    val title: String,
    val type: String,
    val url_thumb: String,
) : Serializable
