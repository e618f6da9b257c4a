/*
 * Carries a single Long timestamp, and Jackson ignores unknown JSON keys when binding it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentSkipped(
    val timestampSkipped: Long
) : Serializable
