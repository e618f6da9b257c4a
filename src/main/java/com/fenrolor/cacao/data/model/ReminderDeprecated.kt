/*
 * Older reminder shape that Jackson maps from JSON: one timestamp, an optional repeat interval and
 * text.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.LocalDateTime

/**
 * time is a minute-precision string with a literal T separator. repeatInterval may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ReminderDeprecated(
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm") val time: LocalDateTime,
        val repeatInterval: RepeatInterval?,
        val text: String
) : Serializable
