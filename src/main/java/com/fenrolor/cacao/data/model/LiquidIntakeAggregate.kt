/*
 * Summarizes intake data as a latest timestamp, a total in liters and intake counts for four parts
 * of the day.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Extra JSON fields are ignored when deserializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiquidIntakeAggregate(
  val lastUtcTmstp: DateTime,
  val valueInLiters: Double,
  val intakesMorning: Int,
  val intakesAfternoon: Int,
  val intakesEvening: Int,
  val intakesNight: Int
) : Serializable
