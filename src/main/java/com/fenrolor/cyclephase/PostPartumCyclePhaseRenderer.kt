package com.fenrolor.cyclephase

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.reflect.KClass

class PostPartumCyclePhaseRenderer : CyclePhaseRenderer<CyclePhase.PostPartumLimbo> {
    override val phaseClass: KClass<CyclePhase.PostPartumLimbo> =
        CyclePhase.PostPartumLimbo::class

    /**
     * In post-partum limbo the phase info is hidden. The detail and message texts replace it to
     * ask whether a period came, and the hint is hidden.
     */
    override fun render(cyclePhase: CyclePhase.PostPartumLimbo, view: FlippableCyclePhaseView) {
        view.front.additionalInfoView.hide()
        view.setBackground(R.drawable.post_partum_2)
        view.front.phaseTitle.setText(view.resources.getString(R.string.cycle))
        view.bindCycleDay(cyclePhase.day)

        view.front.detailText.isVisible = true
        view.front.messageText.isVisible = true
        view.front.hintText.isGone = true
        view.front.detailText.text = view.resources.getString(R.string.did_you_get_your_period)
        view.front.messageText.text = view.resources.getString(R.string.post_partum_message)

        // The button is gone unless starting a period is allowed; a tap calls onLogPeriod if it is
        // set.
        view.front.actionButton.isGone = !cyclePhase.startPeriodAllowed
        view.front.actionButton.setText(view.resources.getString(R.string.log_period))
        view.front.actionButton.setOnClickListener {
            view.onLogPeriod?.invoke()
        }
    }
}
