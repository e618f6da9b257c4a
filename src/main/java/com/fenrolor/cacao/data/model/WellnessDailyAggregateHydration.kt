/*
 * Holds a day's hydration progress and intake, both defaulting to zero.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateHydration(
    val progress: Double = 0.0,
    val intake: Double = 0.0,
)
