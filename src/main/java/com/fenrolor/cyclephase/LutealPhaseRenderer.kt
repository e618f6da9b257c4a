/*
 * Draws the luteal phase, choosing the title and the countdown by whether the cycle is fertile,
 * then binding the day, the background and the symptoms. Here the period button starts a period:
 * it is shown only when that is allowed, and it forwards clicks to the view's onStartPeriod
 * callback.
 */
package com.fenrolor.cyclephase

import androidx.core.view.isVisible
import kotlin.reflect.KClass

class LutealPhaseRenderer : CyclePhaseRenderer<CyclePhase.Luteal> {
    override val phaseClass: KClass<CyclePhase.Luteal> =
        CyclePhase.Luteal::class

    override fun render(
        cyclePhase: CyclePhase.Luteal,
        view: FlippableCyclePhaseView,
    ) {
        with(view.front.additionalInfoView) {
            // The two branches cover every value of fertile. Fertile cycles get the luteal title
            // and countdown; others get the generic cycle title and the non-ovulatory countdown to
            // the period.
            when {
                cyclePhase.fertile -> {
                    view.front.titleView.setText(
                        resources.getString(
                            R.string.luteal_phase
                        )
                    )
                    setupForLutheal(cyclePhase.daysToPeriod)
                }
                !cyclePhase.fertile -> {
                    view.front.titleView.setText(
                        resources.getString(
                            R.string.cycle
                        )
                    )
                    setupForLuthealNonOvulatory(cyclePhase.daysToPeriod)
                }
            }
        }
        view.bindCycleDay(cyclePhase.day)
        view.setBackground(R.drawable.lutheal)
        view.showSymptoms(cyclePhase.actionContent)
        // When isVisible is false the button is gone, so it takes no space when starting a period
        // is not allowed.
        view.front.periodButton.isVisible = cyclePhase.startPeriodAllowed
        view.front.periodButton.setText(view.resources.getString(R.string.start_period))
        // The listener is replaced on each render and the callback is read at click time, so a
        // null onStartPeriod makes the click do nothing.
        view.front.periodButton.setOnClickListener {
            view.onStartPeriod?.invoke()
        }
    }
}
