/*
 * Draws the post-partum limbo phase: the countdown is hidden and a fixed background and the
 * generic cycle title are set. The symptom area is reused to ask whether the period has come, with
 * its action view hidden. The period button logs a period and is gone unless starting one is
 * allowed.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.reflect.KClass

class PostPartumCyclePhaseRenderer : CyclePhaseRenderer<CyclePhase.PostPartumLimbo> {
    override val phaseClass: KClass<CyclePhase.PostPartumLimbo> =
        CyclePhase.PostPartumLimbo::class

    override fun render(cyclePhase: CyclePhase.PostPartumLimbo, view: FlippableCyclePhaseView) {
        view.front.additionalInfoView.hide()
        view.setBackground(R.drawable.post_partum_2)
        view.front.titleView.setText(view.resources.getString(R.string.cycle))
        view.bindCycleDay(cyclePhase.day)

        view.front.commonSymptomsCaptionView.isVisible = true
        view.front.commonSymptomsContentView.isVisible = true
        view.front.commonSymptomsActionView.isGone = true
        view.front.commonSymptomsCaptionView.text = view.resources.getString(R.string.did_you_get_your_period)
        view.front.commonSymptomsContentView.text = view.resources.getString(R.string.post_partum_message)

        view.front.periodButton.isGone = !cyclePhase.startPeriodAllowed
        view.front.periodButton.setText(view.resources.getString(R.string.log_period))
        // If onLogPeriod is null, the click does nothing.
        view.front.periodButton.setOnClickListener {
            view.onLogPeriod?.invoke()
        }
    }
}
