/*
 * Records when in-app content was dismissed as a Long timestamp parsed from JSON.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentDismissed(
        val timestampDismissed: Long
): Serializable
