/*
 * Extension helpers that shift a Joda LocalDate by exactly one day forward or backward.
 */
package com.fenrolor.fullcalendar

import org.joda.time.LocalDate

fun LocalDate.nextDay(): LocalDate = plusOneDay()
fun LocalDate.previousDay(): LocalDate = minusOneDay()

private fun LocalDate.plusOneDay(): LocalDate = plusDays(1)
private fun LocalDate.minusOneDay(): LocalDate = minusDays(1)
