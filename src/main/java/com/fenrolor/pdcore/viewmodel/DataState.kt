/*
 * Holds everything shown for one logged day: note, selections, the previous log, weight,
 * temperature, unit choice and cycle position.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate

data class DataState(
    val date: LocalDate,
    val note: String,
    val logSelection: LogSelection,
    val lastLogged: LogSelection?,
    val weight: Double?,
    val temperature: Double?,
    val useSiUnits: Boolean,
    val lastEnteredWeight: Double?,
    val isDateInPeriodSegment: Boolean,
    val dayOfCycle: Int?
)
