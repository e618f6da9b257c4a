/*
 * Draws the post-partum period phase with the same layout as the limbo renderer but a different
 * background and title. The countdown is hidden, the symptom area holds a fixed question and
 * message with no action, and the button logs a period.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.reflect.KClass

class PostPartumPeriodPhaseRenderer : CyclePhaseRenderer<CyclePhase.PostPartum> {
    override val phaseClass: KClass<CyclePhase.PostPartum> =
        CyclePhase.PostPartum::class

    override fun render(
        cyclePhase: CyclePhase.PostPartum,
        view: FlippableCyclePhaseView,
    ) {
        view.front.additionalInfoView.hide()
        view.setBackground(R.drawable.post_partum_1)
        view.front.titleView.setText(view.resources.getString(R.string.postpartum_period))
        view.bindCycleDay(cyclePhase.day)
        view.front.commonSymptomsCaptionView.isVisible = true
        view.front.commonSymptomsContentView.isVisible = true
        view.front.commonSymptomsActionView.isGone = true
        view.front.commonSymptomsCaptionView.text = view.resources.getString(R.string.did_you_get_your_period)
        view.front.commonSymptomsContentView.text = view.resources.getString(R.string.post_partum_message)
        // The button is gone unless starting a period is allowed, and its click calls onLogPeriod
        // only if that callback is set.
        view.front.periodButton.isGone = !cyclePhase.startPeriodAllowed
        view.front.periodButton.setText(view.resources.getString(R.string.log_period))
        view.front.periodButton.setOnClickListener {
            view.onLogPeriod?.invoke()
        }
    }
}
