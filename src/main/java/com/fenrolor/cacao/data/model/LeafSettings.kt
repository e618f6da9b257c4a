/*
 * Holds one nullable debugLogging flag, which is null when the JSON omits it or sets it to null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class LeafSettings(val debugLogging: Boolean?) : Serializable
