/*
 * Holds a day's activity progress and active minutes, both defaulting to zero.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateActivity(
    val progress: Double = 0.0,
    val activeMinutes: Int = 0,
)
