/*
 * Summarizes a set of bpm readings from JSON as a count plus optional average, maximum and
 * minimum.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class DailyAggregateBpm(
    val count: Int = 0,
    val average: Int? = null,
    val max: Int? = null,
    val min: Int? = null
) : Serializable
