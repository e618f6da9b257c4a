package com.evnovia.bargraph

import org.joda.time.LocalDate

/**
 * One cell of the month graph: a date (null for the blank cells before the first date), the day's
 * amount and the goal it is measured against.
 */
data class DayValue(
  val date: LocalDate?,

  val amount: Double,

  val goal: Double
)
