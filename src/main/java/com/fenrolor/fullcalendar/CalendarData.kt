/*
 * Holds the date inputs for the calendar; each range map is keyed by start date with the end as
 * value, and recorded periods may have a null end.
 */
package com.fenrolor.fullcalendar

import org.joda.time.LocalDate

class CalendarData(
    val sexDates: List<LocalDate>,
    val noteDates: List<LocalDate>,
    val periods: Map<LocalDate, LocalDate?>,
    val periodPredictions: Map<LocalDate, LocalDate>,
    val fertilityPeriods: Map<LocalDate, LocalDate>,
    val ovulationDates: List<LocalDate>,
    val pregnancy: Map<LocalDate, LocalDate>,
    val weekIndicatorDates: Map<LocalDate, Int>
)
