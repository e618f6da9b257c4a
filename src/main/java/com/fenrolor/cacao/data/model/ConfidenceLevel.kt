/*
 * A percentage read from JSON, defaulting to 0; unknown keys are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfidenceLevel(val percentage: Int = 0)
