/*
 * Snapshot for the home screen: the selected date with its notes, period and fertile ranges as
 * date maps, cycle phase dates, any active pregnancy, units and display toggles.
 */
package com.fenrolor.pdcore.viewmodel

import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.Pregnancy
import org.joda.time.LocalDate

data class HomeDataState(
    val selectedDate: LocalDate,
    val notesEvent: NotesEvent?,
    val noteDates: Map<LocalDate, Boolean>,
    val previouslyEnteredWeight: Double?,
    val periods: Map<LocalDate, LocalDate>,
    val fertileDays: Map<LocalDate, LocalDate>,
    val commonPhaseData: CommonPhaseData,
    val cyclePhasesDates: List<LocalDate>,
    val activePregnancy: Pregnancy?,
    val useSiUnits: Boolean,
    val trackingEnabled:Boolean,
    val showFertileDays:Boolean
)
