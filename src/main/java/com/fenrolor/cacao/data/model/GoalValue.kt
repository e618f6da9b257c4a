/*
 * One timestamped goal value, read from JSON where the time is a string ending in a literal Z,
 * with unknown fields ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class GoalValue(
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", shape = JsonFormat.Shape.STRING)
    val time: DateTime,
    val value: Double
) : Serializable
