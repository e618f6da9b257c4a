/*
 * Holds one day's step total and progress, ignoring unknown JSON fields; both default to zero.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateSteps(
    val progress: Double = 0.0,
    val totalSteps: Int = 0
)
