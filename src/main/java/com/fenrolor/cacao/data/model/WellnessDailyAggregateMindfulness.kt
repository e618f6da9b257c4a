/*
 * Holds one day's mindfulness progress, minutes and session count, read from JSON by Jackson.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateMindfulness(
    val progress: Double = 0.0,
    val minutes: Int = 0,
    val numberOfSessions: Int = 0
)
