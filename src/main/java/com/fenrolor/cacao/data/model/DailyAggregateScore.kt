/*
 * Holds daily aggregate scores as nullable Ints, so any score may be absent.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown JSON properties are ignored, and omitted ones fall back to null defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DailyAggregateScore(
    val cardiacCoherence: Int? = null,
    val daysCount: Int? = null,
    val readiness: Int? = null,
    val respiratoryRate: Int? = null,
    val restingBpm: Int? = null
) : Serializable
