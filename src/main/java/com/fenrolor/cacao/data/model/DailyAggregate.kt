/*
 * Gathers one day's aggregates for an app from JSON: bpm values, cardiac coherence and respiratory
 * rate, each with a deep variant, plus a score.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class DailyAggregate(
    val day: String = "",
    val app: String? = null,

    val bpm: DailyAggregateBpm? = null,
    val activeBpm: DailyAggregateBpm? = null,
    val restingBpm: DailyAggregateBpm? = null,
    val restingBpmDeep: DailyAggregateBpm? = null,

    val cardiacCoherence: DailyAggregateCardiacCoherence? = null,
    val cardiacCoherenceDeep: DailyAggregateCardiacCoherence? = null,

    val respiratoryRate: DailyAggregateRespiratoryRate? = null,
    val respiratoryRateDeep: DailyAggregateRespiratoryRate? = null,

    var score: DailyAggregateScore? = null,

    ) : Serializable
