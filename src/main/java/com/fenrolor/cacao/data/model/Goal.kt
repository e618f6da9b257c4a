/*
 * Holds a goal with its unit and timestamped values, and picks the value that applies on a given
 * day.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.LocalDate

@JsonIgnoreProperties(ignoreUnknown = true)
data class Goal(
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", shape = JsonFormat.Shape.STRING)
    val time: DateTime,
    val type: GoalType,
    val unit: String,
    val values: List<GoalValue>,
    val metadata: Any?,
) : Serializable {
    fun valueForDay(day: LocalDate): Double {
        // Sorting newest first means that of two values on the same day, the later one wins.
        val valuesForDay = values.sortedByDescending { it.time.millis }
            .filter {
                val gVDate = it.time.toLocalDate()
                gVDate == day
            }.map { it.value }
        // With no match, the last listed value is used; an empty values list throws
        // NoSuchElementException.
        return valuesForDay.firstOrNull() ?: values.last().value
    }
}
