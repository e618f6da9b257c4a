/*
 * Immutable calendar snapshot of sex and note dates, periods, predictions, fertile windows,
 * ovulation days, pregnancies and week indicators, with an edit flag.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate
import java.util.TreeMap

data class CalendarDataState(
    val sexDates: List<LocalDate> = emptyList(),
    val noteDates: List<LocalDate> = emptyList(),
    val periods: Map<LocalDate, LocalDate?> = TreeMap(),
    val periodPredictions: Map<LocalDate, LocalDate>,
    val fertilityPeriods: Map<LocalDate, LocalDate>,
    val ovulationDays: List<LocalDate>,
    val pregnancies: Map<LocalDate, LocalDate>,
    val weekIndicatorDates: Map<LocalDate, Int>,
    val editEnabled: Boolean = true,
)
