/*
 * Holds the source of an HLS video stream, parsed from JSON with unknown fields ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentHls(
        val source: InAppContentSource
) : Serializable
