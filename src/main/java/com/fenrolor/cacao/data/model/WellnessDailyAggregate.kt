/*
 * Groups one day's step, activity, sleep, mindfulness, hydration and score sections; any section
 * left out of the JSON stays null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WellnessDailyAggregate(
    val day: String = "",
    val steps: WellnessDailyAggregateSteps? = null,
    val activity: WellnessDailyAggregateActivity? = null,
    val sleep: WellnessDailyAggregateSleep? = null,
    val mindfulness: WellnessDailyAggregateMindfulness? = null,
    val hydration: WellnessDailyAggregateHydration? = null,
    val score: WellnessDailyAggregateScore? = null
)
