/*
 * Shares one ISO date formatter, which uses the year-month-day form. The helpers format a
 * LocalDate with it or make a DateRange that starts at the receiver.
 */
package com.fenrolor.pdcore.utils

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

private val isoFormatter: DateTimeFormatter = ISODateTimeFormat.date()
fun getIsoFormatter() : DateTimeFormatter = isoFormatter
fun LocalDate.toIsoString(): String = this.toString(isoFormatter)
fun LocalDate.toDateRange(other: LocalDate) = DateRange(this, other)
