/*
 * The two outcomes of cycle calculation: phases split into past, current and future, or no phases
 * with a count of days lacking data.
 */
package com.fenrolor.pdcore.viewmodel

import com.fenrolor.pdcore.utils.CyclePhase

sealed class CycleState {

    data class Cycles(
        val ongoingPregnancy: Boolean,
        val usualCycleLength: Int,
        val futureCycles: List<CyclePhase>,
        val currentCycle: CyclePhase,
        val pastCycles: List<CyclePhase>
    ) : CycleState()

    data class NoCycles(
        val ongoingPregnancy: Boolean,
        val daysWithoutData: Int
    ) : CycleState()
}
