/*
 * Files cycle phases into past, current and future relative to today, and returns a CycleState
 * that passes the pregnancy flag and usual cycle length through unchanged.
 */
package com.fenrolor.pdcore.viewmodel

import com.fenrolor.pdcore.utils.CyclePhase
import com.fenrolor.pdcore.utils.toDateRange
import org.joda.time.LocalDate

fun buildCycleState(
    isOngoingPregnancy: Boolean,
    usualCycleLength: Int,
    cycles: List<CyclePhase>,
    today: LocalDate,
    daysWithoutData: Int
): CycleState {
    // With no phases at all, the caller's daysWithoutData is passed through.
    if (cycles.isEmpty()) {
        return CycleState.NoCycles(ongoingPregnancy = isOngoingPregnancy, daysWithoutData)
    }

    val future = mutableListOf<CyclePhase>()
    val past = mutableListOf<CyclePhase>()

    // The latest non-predicted phase is the candidate for the current cycle
    val realPhases = cycles.filterNot { (it is CyclePhase.Cycle && it.prediction) }
    var currentCycle: CyclePhase? = realPhases.firstOrNull()
    for (cycle in realPhases) {
        // Keeps the real phase with the latest start; on a tie, the earlier one in list order
        // wins.
        if (currentCycle != null && currentCycle.start < cycle.start) {
            currentCycle = cycle
        }
    }

    // Current is null here only when every phase is a predicted cycle; then the earliest-starting
    // phase covering today becomes current.
    for (phase in cycles.filter { it != currentCycle }.sortedBy { it.start }) {
        val interval = phase.start.toDateRange(phase.end)
        if (interval.contains(today) && currentCycle == null) {
            currentCycle = phase
        } else if (interval.contains(today) && currentCycle != null) {
            future.add(phase)
        } else {
            // With today on Mar 10, a phase starting Mar 20 goes to future and one starting Jan 1
            // goes to past.
            if (today < phase.start) {
                future.add(phase)
            } else {
                past.add(phase)
            }
        }
    }

    return if (currentCycle != null) {
        CycleState.Cycles(
            ongoingPregnancy = isOngoingPregnancy,
            usualCycleLength = usualCycleLength,
            futureCycles = future.sortedByDescending { it.start },
            currentCycle = currentCycle,
            pastCycles = past.sortedByDescending { it.start }
        )
    } else {
        // Reached only when every phase is predicted and none of them covers today.
        CycleState.NoCycles(isOngoingPregnancy, 1)
    }
}
