/*
 * Holds one piece of in-app content parsed from JSON. Unknown fields are ignored, and the
 * thumbnail and video may be absent.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContent(
        val contentType: String,
        val metainfo: InAppContentMetainfo,
        val status: String,
        val subtitle: String,
        val summary: String,
        val thumbnail: InAppContentThumbnail?,
        val title: String,
        val video: InAppContentVideo?
) : Serializable
