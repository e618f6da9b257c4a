/*
 * Holds one seen timestamp; Jackson ignores unknown JSON fields when reading it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppContentSeen(val timestampSeen: Long) : Serializable
