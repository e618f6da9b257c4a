/*
 * Holds one day's sleep progress and minute totals, read from JSON by Jackson.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Progress and totalMinutes cannot be null, but the light, deep and nap breakdowns can.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateSleep(
    val progress: Double = 0.0,
    val totalMinutes: Int = 0,
    val lightMinutes: Int? = 0,
    val deepMinutes: Int? = 0,
    val napMinutes: Int? = 0
)
