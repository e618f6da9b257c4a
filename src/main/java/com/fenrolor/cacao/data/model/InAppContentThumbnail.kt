/*
 * Describes a thumbnail by integer height and width plus its source, and Jackson skips any unknown
 * JSON keys when binding it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentThumbnail(
    val height: Int,
    val width: Int,
    val source: InAppContentSource
) : Serializable
