/*
 * Draws the ovulation day on the fertile_day_6 background with the fertile-window title. It shows
 * the cycle day with no message, hides the period button and takes its symptoms text from
 * actionContent.
 */
package com.fenrolor.cyclephase

import android.view.View
import com.fenrolor.cyclephase.CyclePhase.FertileOvulation
import kotlin.reflect.KClass

class FertileOvulationRenderer : CyclePhaseRenderer<FertileOvulation> {
    override val phaseClass: KClass<FertileOvulation>
        get() = FertileOvulation::class

    override fun render(cyclePhase: FertileOvulation, view: FlippableCyclePhaseView) {
        view.run {
            // The count passed is a fixed 0, not a field of the phase.
            front.additionalInfoView.setupForFertile(0)
            setBackground(R.drawable.fertile_day_6)
            front.titleView.text = resources.getString(R.string.fertile_window)
            bindCycleDay(cyclePhaseDay = cyclePhase.day)
            front.periodButton.visibility = View.GONE
            showSymptoms(content = cyclePhase.actionContent)
        }
    }
}
