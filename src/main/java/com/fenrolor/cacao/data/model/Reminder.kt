/*
 * Describes a repeating reminder that Jackson maps to and from JSON, with its awake window held as
 * Joda local times.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.LocalTime

/**
 * Unknown JSON keys are skipped instead of failing the read. awake_from and awake_to travel as
 * "HH:mm" strings, e.g. "07:30".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Reminder(
        val name: String,
        val interval: Int,
        val repeat: Int,
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm") val awake_from: LocalTime,
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm") val awake_to: LocalTime,
        val continue_after_goal_reached: Boolean,
        val active: Boolean) : Serializable
