/*
 * Draws the post-ovulation part of the fertile window on the fertile_day_7 background under the
 * same fertile-window title. It shows the cycle day, hides the period button and takes its
 * symptoms text from actionContent.
 */
package com.fenrolor.cyclephase

import android.view.View
import com.fenrolor.cyclephase.CyclePhase.FertilePostOvulation
import kotlin.reflect.KClass

class FertilePostOvulationRenderer :
    CyclePhaseRenderer<FertilePostOvulation> {
    override val phaseClass: KClass<FertilePostOvulation>
        get() = FertilePostOvulation::class

    override fun render(cyclePhase: FertilePostOvulation, view: FlippableCyclePhaseView) {
        view.run {
            // Unlike the ovulation renderer's fixed 0, this passes the phase's own days until the
            // next period.
            front.additionalInfoView.setupForPostFertile(daysToPeriod = cyclePhase.daysToPeriod)
            setBackground(R.drawable.fertile_day_7)
            front.titleView.text = resources.getString(R.string.fertile_window)
            bindCycleDay(cyclePhaseDay = cyclePhase.day)
            front.periodButton.visibility = View.GONE
            showSymptoms(content = cyclePhase.actionContent)
        }
    }
}
