/*
 * Draws the follicular phase onto a FlippableCyclePhaseView with a fixed background, the
 * days-to-ovulation countdown, the title, the cycle day and the symptoms, while the period button
 * is hidden and takes no layout space.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isGone
import kotlin.reflect.KClass

class FollicularPhaseRenderer : CyclePhaseRenderer<CyclePhase.Follicular> {
    override val phaseClass: KClass<CyclePhase.Follicular> =
        CyclePhase.Follicular::class

    override fun render(
        cyclePhase: CyclePhase.Follicular,
        view: FlippableCyclePhaseView,
    ) {
        view.front.additionalInfoView.setupForFollicular(cyclePhase.daysToOvulation)
        view.setBackground(R.drawable.follicular)
        view.front.titleView.setText(view.resources.getString(R.string.follicular_phase))
        view.bindCycleDay(cyclePhase.day)
        view.front.periodButton.isGone = true
        view.showSymptoms(cyclePhase.actionContent)
    }
}
