/*
 * Draws the fertile, pre-ovulation phase onto a FlippableCyclePhaseView and is matched to that
 * phase through phaseClass. render sets the countdown, a background that steps with the days left
 * to ovulation, the title and the cycle day. It also hides the period button and shows the
 * symptoms.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isGone
import kotlin.reflect.KClass

class FertileWindowPhaseRenderer : CyclePhaseRenderer<CyclePhase.FertilePreOvulation> {
    override val phaseClass: KClass<CyclePhase.FertilePreOvulation> =
        CyclePhase.FertilePreOvulation::class

    private fun fertileDayDrawable(cyclePhase: CyclePhase.FertilePreOvulation): Int {
        // Four days out maps to fertile_day_2 and one day out to fertile_day_5; any other value,
        // such as 5 or 0, falls back to fertile_day_1.
        return when (cyclePhase.daysToOvulation) {
            4 -> R.drawable.fertile_day_2
            3 -> R.drawable.fertile_day_3
            2 -> R.drawable.fertile_day_4
            1 -> R.drawable.fertile_day_5
            else -> R.drawable.fertile_day_1
        }
    }

    override fun render(
        cyclePhase: CyclePhase.FertilePreOvulation,
        view: FlippableCyclePhaseView,
    ) {
        view.front.additionalInfoView.setupForFertile(cyclePhase.daysToOvulation)
        view.setBackground(fertileDayDrawable(cyclePhase))
        view.front.titleView.setText(view.resources.getString(R.string.fertile_window))
        view.bindCycleDay(cyclePhase.day)
        view.front.periodButton.isGone = true
        view.showSymptoms(cyclePhase.actionContent)
    }
}
