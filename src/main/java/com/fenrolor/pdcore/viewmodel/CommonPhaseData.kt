/*
 * Bundles the inputs for phase calculations: today, sorted date-keyed maps of periods, past
 * pregnancies and predictions, ovulation and fertile days, and fallback cycle and period lengths.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate
import java.util.NavigableMap
import java.util.TreeMap

data class CommonPhaseData(
    val today: LocalDate,
    val periods: TreeMap<LocalDate, LocalDate?>,
    val pastPregnancies: TreeMap<LocalDate, LocalDate>,
    val periodPredictions: NavigableMap<LocalDate, LocalDate?>,
    val periodsAndPredictions: TreeMap<LocalDate, LocalDate?>,
    val ovulationDays: List<LocalDate>,
    val fertileDays: Map<LocalDate, LocalDate>,
    val cycleLengthFallback: Int,
    val periodLengthFallback: Int,
)
