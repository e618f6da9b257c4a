/*
 * Pairs an HLS descriptor with a source, and Java serialization succeeds only if both nested types
 * are serializable too.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentVideo(
    val hls: InAppContentHls,
    val source: InAppContentSource
) : Serializable
