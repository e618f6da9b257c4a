/*
 * Holds one day's respiratory rate summary as a sample count and nullable average, maximum and
 * minimum.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DailyAggregateRespiratoryRate(
    val count: Int = 0,
    val average: Double? = null,
    val max: Double? = null,
    val min: Double? = null
) : Serializable
