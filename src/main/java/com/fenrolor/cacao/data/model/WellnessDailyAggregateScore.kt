/*
 * Holds one day's per-category scores as a Jackson-read value that ignores unknown JSON fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Every score is nullable despite its 0.0 default, so callers must handle null as well as zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregateScore(
    val wellness: Double? = 0.0,
    val steps: Double? = 0.0,
    val activity: Double? = 0.0,
    val hydration: Double? = 0.0,
    val mindfulness: Double? = 0.0,
    val sleep: Double? = 0.0
)
